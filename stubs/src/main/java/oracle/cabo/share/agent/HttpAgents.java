// Stand-in for the outside HTML UI bean framework: makes agents.
package oracle.cabo.share.agent;

public final class HttpAgents {
    private HttpAgents() {
    }

    public static Agent getAgent(int application, int agentType, String version, int os) {
        return new Agent() {
            public int getAgentApplication() {
                return application;
            }

            public int getAgentType() {
                return agentType;
            }

            public String getAgentVersion() {
                return version;
            }

            public int getAgentOS() {
                return os;
            }
        };
    }
}
