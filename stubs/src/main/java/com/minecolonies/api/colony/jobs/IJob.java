// Stand-in for MineColonies: a citizen's job.
package com.minecolonies.api.colony.jobs;

public class IJob {
}
