/*
 * Stand-in for NodeMediaClient's player event callback (see cn.nodemedia.NodePlayer).
 */
package cn.nodemedia;

public interface NodePlayerDelegate {

    void onEventCallback(NodePlayer player, int event, String msg);
}
