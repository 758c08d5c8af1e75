// Stand-in for MineColonies: a colony's citizens.
package com.minecolonies.api.colony.managers.interfaces;

import java.util.ArrayList;
import java.util.List;

import com.minecolonies.api.colony.ICitizenData;

/**
 * A plain class here; MineColonies declares an interface.
 */
public class ICitizenManager {
    private final List<ICitizenData> citizens = new ArrayList<>();

    public ICitizenData addCitizen(String name) {
        ICitizenData citizen = new ICitizenData(name);
        citizens.add(citizen);
        return citizen;
    }

    public List<ICitizenData> getCitizens() {
        return citizens;
    }
}
