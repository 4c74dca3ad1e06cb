/*
 * Event carrying a name and, through the second constructor, an optional tag.
 */
package ai.belreza.catalog.events;

public class DownloadComplete extends Event {

    public DownloadComplete(String name)
    {
        this.name = name;
    }
    public DownloadComplete(String name, Object tag)
    {
        this.name = name;
        this.tag = tag;
    }
}
