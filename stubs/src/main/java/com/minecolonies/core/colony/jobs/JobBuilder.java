// Stand-in for MineColonies: the builder's job.
package com.minecolonies.core.colony.jobs;

import com.minecolonies.api.colony.jobs.IJob;

public class JobBuilder extends IJob {
}
