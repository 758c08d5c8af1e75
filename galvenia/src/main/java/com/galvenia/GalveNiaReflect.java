package com.galvenia;

import java.lang.reflect.Method;

/**
 * Petits outils de réflexion pour atteindre MineColonies sans dépendance dure.
 */
final class GalveNiaReflect {

    private GalveNiaReflect() {}

    /** Méthode publique de ce nom, sans paramètre. */
    static Method findMethod(Class<?> clazz, String name) throws NoSuchMethodException {
        return clazz.getMethod(name);
    }

    /** Première méthode publique de ce nom, quels que soient ses paramètres. */
    static Method findMethodByName(Class<?> clazz, String name) throws NoSuchMethodException {
        for (Method m : clazz.getMethods()) {
            if (m.getName().equals(name)) return m;
        }
        throw new NoSuchMethodException(clazz.getName() + "." + name + " introuvable");
    }
}
