// Stand-in for an event config value.
package events;

public class EventConfig {
}
