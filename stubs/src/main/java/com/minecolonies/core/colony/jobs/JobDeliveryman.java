// Stand-in for MineColonies: the deliveryman's job.
package com.minecolonies.core.colony.jobs;

import com.minecolonies.api.colony.jobs.IJob;

public class JobDeliveryman extends IJob {
}
