/*
 * Looks up a game category's name by id in one shared map, and answers an empty string instead of
 * null for any id the map lacks.
 */
package com.ll.llgame.account;

import java.util.HashMap;
import java.util.Map;

/** The names of the game categories, by id. */
public class CategoryManager {
    private static final CategoryManager INSTANCE = new CategoryManager();

    private final Map<Long, String> names = new HashMap<>();

    public static CategoryManager getInstance() {
        return INSTANCE;
    }

    public String getCategoryName(long categoryId) {
        String name = names.get(categoryId);
        return name == null ? "" : name;
    }
}
