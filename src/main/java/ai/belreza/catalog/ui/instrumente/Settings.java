package ai.belreza.catalog.ui.instrumente;

/**
 * One cell of the tools grid: the tool's name and its icon.
 */
public class Settings {
    public final String name;
    public final int set;

    public Settings(String name, int set) {
        this.name = name;
        this.set = set;
    }
}
