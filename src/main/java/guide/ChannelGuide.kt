/*
 * Exposes a channel's guide as a read-only list of programs.
 */
package guide

import app1001.common.domain.model.Program

/** The programs a channel's guide lists. */
interface ChannelGuide {
    val programs: List<Program>
}
