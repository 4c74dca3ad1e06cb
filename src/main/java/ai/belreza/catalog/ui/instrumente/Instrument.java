package ai.belreza.catalog.ui.instrumente;

/**
 * One cell of the tools grid: the tool's name and its icon.
 */
public class Instrument {
    public final String name;
    public final int icon;

    public Instrument(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }
}
