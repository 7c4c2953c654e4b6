/*
 * Holds one fixed, ordered array of five CodecTag values built at class load: the static e fields
 * of three other classes, followed by the standard and extended tag singletons.
 */
package app.player.download;

import codec.CodecTag;
import codec.ExtendedCodecTag;
import codec.StandardCodecTag;

public abstract class FactoryRegistry {
    public static final CodecTag[] defaultFactories;

    static {
        defaultFactories = new CodecTag[]{
                com.bitmovin.player.core.G0.b_2.e,
                com.bitmovin.player.core.G0.a_2.e,
                com.bitmovin.player.core.G0.c_2.e,
                StandardCodecTag.INSTANCE,
                ExtendedCodecTag.INSTANCE
        };
    }
}
