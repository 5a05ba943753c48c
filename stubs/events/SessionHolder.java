// Stand-in for a holder of a media session.
package events;

public class SessionHolder {
    public Object session;
}
