/*
 * Event for a network error, naming it and optionally attaching a tag.
 */
package ai.belreza.catalog.events;

public class NetworkError extends Event {

    public NetworkError(String name)
    {
        this.name = name;
    }
    public NetworkError(String name, Object tag)
    {
        this.name = name;
        this.tag = tag;
    }
}
