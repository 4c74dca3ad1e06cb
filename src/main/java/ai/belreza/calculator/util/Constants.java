/*
 * Holds the tile sizes offered for each surface type, each as a width, a height and an icon
 * resource. FragmentCalcul picks one array by surface code 1, 2 or 3. MaterialAdapter then shows
 * the entries in array order, with each icon to the left of the size text.
 */
package ai.belreza.calculator.util;

import ai.belreza.catalog.R;

public interface Constants {

    /**
     * Width and height are in cm and multiply to the area FragmentCalcul divides by. For example,
     * 25.2 by 40.2 gives 1013.04.
     */
    public static final Material[] Faianta = {
            new Material(20, 20, R.drawable.tools_dim_a1),
            new Material(20, 25, R.drawable.tools_dim_a2),
            new Material(20, 30, R.drawable.tools_dim_a3),
            new Material(25.2, 40.2, R.drawable.tools_dim_a4),
            new Material(25, 33, R.drawable.tools_dim_a5),
            new Material(25, 40, R.drawable.tools_dim_a3),
            new Material(33, 50, R.drawable.tools_dim_a4),
            new Material(34, 34, R.drawable.tools_dim_a1)
    };

    public static final Material[] Gresie = {
            new Material(30.5, 30.5, R.drawable.tools_dim_a1),
            new Material(30.5, 61, R.drawable.tools_dim_a4),
            new Material(30, 30, R.drawable.tools_dim_a1),
            new Material(30, 60, R.drawable.tools_dim_a4),
            new Material(33.3, 33.3, R.drawable.tools_dim_a1),
            new Material(33, 33, R.drawable.tools_dim_a1),
            new Material(34, 34, R.drawable.tools_dim_a1),
            new Material(34, 48, R.drawable.tools_dim_a3),
            new Material(45, 45, R.drawable.tools_dim_a1),
            new Material(47.8, 47.8, R.drawable.tools_dim_a1)
    };

    /**
     * These entries list the long side first. Swapping width and height changes only the label,
     * not the area.
     */
    public static final Material[] Parchet = {
            new Material(138, 19.3, R.drawable.tools_dim_a1),
            new Material(138, 19.5, R.drawable.tools_dim_a1),
            new Material(128.5, 19, R.drawable.tools_dim_a1),
            new Material(128.5, 19.1, R.drawable.tools_dim_a1),
            new Material(110, 27, R.drawable.tools_dim_a1),
            new Material(96, 9.6, R.drawable.tools_dim_a1)
    };
}
