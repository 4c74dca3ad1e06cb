/*
 * Event subtype that adds nothing beyond the name and tag Event declares.
 */
package ai.belreza.catalog.events;

public class SyncComplete extends Event {
}
