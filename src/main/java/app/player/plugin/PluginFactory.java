/*
 * Class descriptor whose createPlugin builds another PluginFactory from two jobs, a list and a
 * pair.
 */
package app.player.plugin;

import pairs.Pair2;

import jobs.DisposeJob;

import java.util.ArrayList;

public interface PluginFactory extends descriptors.ClassDescriptor {
    PluginFactory createPlugin(DisposeJob outerClass, ArrayList displayedExceptionsCount, DisposeJob configSource, Pair2 initialPlaybackConfig);
}
