// Stand-in for the outside HTML UI bean framework: the browser a page is rendered for.
package oracle.cabo.share.agent;

public interface Agent {
    int getAgentApplication();

    int getAgentType();

    String getAgentVersion();

    int getAgentOS();
}
