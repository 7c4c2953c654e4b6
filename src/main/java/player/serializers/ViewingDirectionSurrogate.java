/*
 * Serializable value holding pitch, roll and yaw as doubles, with value-based equality, hashing
 * and text. One constructor takes the three angles directly; the other also takes a bitmask of the
 * fields read and refuses to build an object unless all three are present.
 */
package player.serializers;

import serialization.Serializable;
import serialsupport.PluginExceptions;
import strings.ComposeStateFactory;

@Serializable
public final class ViewingDirectionSurrogate {
    public static final ViewingDirectionSurrogateCompanion companion;
    public final double pitch;
    public final double roll;
    public final double yaw;

    static {
        companion = new ViewingDirectionSurrogateCompanion();
    }

    public ViewingDirectionSurrogate(double pitch, double roll, double yaw) {
        this.pitch = pitch;
        this.roll = roll;
        this.yaw = yaw;
    }

    public ViewingDirectionSurrogate(int seen0, double pitch, double roll, double yaw) {
        // All three fields (bits 0-2) must have been read.
        if (7 != (seen0 & 7)) {
            // For example, a seen0 of 5, binary 101, lacks bit 1 for roll, so the missing-field
            // error is raised with the serializer's descriptor.
            PluginExceptions.throwMissingField(seen0, 7, ViewingDirectionSurrogateSerializer.descriptor);
            // This line is reached only if throwMissingField returns normally; throwing null then
            // raises NullPointerException, so construction still cannot complete.
            throw null;
        }
        this.pitch = pitch;
        this.roll = roll;
        this.yaw = yaw;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (!(other instanceof ViewingDirectionSurrogate)) {
                return false;
            } else {
                ViewingDirectionSurrogate that = (ViewingDirectionSurrogate) other;
                // Double.compare treats NaN as equal to NaN and treats 0.0 as different from -0.0,
                // unlike ==.
                if (Double.compare(this.pitch, that.pitch) != 0) {
                    return false;
                } else {
                    if (Double.compare(roll, that.roll) != 0) {
                        return false;
                    } else {
                        return Double.compare(yaw, that.yaw) == 0;
                    }
                }
            }
        }
    }

    @Override
    public final int hashCode() {
        // Pitch's hash times 31 is combined with roll by a helper, and yaw's hash is then added
        // with no further multiply.
        int result = Double.hashCode(pitch) * 31;
        result = io.sentry.a_2.c(result, 31, roll);
        return result + Double.hashCode(yaw);
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("ViewingDirectionSurrogate(pitch=");
        builder.append(pitch);
        builder.append(", roll=");
        builder.append(roll);
        builder.append(", yaw=");
        return ComposeStateFactory.appendEnd(builder, yaw, ')');
    }
}
