/*
 * Builds a fixed list of four categories when the class loads, each pairing a drawable resource id
 * with an upper-case title. The static block fills two shared structures through addItem: ITEMS
 * keeps insertion order and ITEM_MAP is keyed by title.
 */
package it.prirerex.glpilates.classes;

import it.prirerex.glpilates.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Category {

    public static List<CategoryItem> ITEMS = new ArrayList<CategoryItem>();

    public static Map<String, CategoryItem> ITEM_MAP = new HashMap<String, CategoryItem>();

    static {
        addItem(new CategoryItem(R.drawable.ic_josephpilates300, "PRINCIPI DEL PILATES"));
        addItem(new CategoryItem(R.drawable.ic_matwork200x200, "ESERCIZI MATWORK"));
        addItem(new CategoryItem(R.drawable.ic_thumb_l300, "ESERCIZI CON SOFTBALL"));
        addItem(new CategoryItem(R.drawable.ic_elastic, "ESERCIZI CON ELASTICO"));
    }

    /**
     * The map is keyed by content, so a second item with the same title would replace the first in
     * ITEM_MAP while both stayed in ITEMS.
     */
    private static void addItem(CategoryItem item) {
        ITEMS.add(item);
        ITEM_MAP.put(item.content, item);
    }

    /**
     * A category, with its drawable resource id and its title.
     */
    public static class CategoryItem {
        public int id;
        public String content;

        public CategoryItem(int id, String content) {
            this.id = id;
            this.content = content;
        }

        @Override
        public String toString() {
            return content;
        }
    }
}
