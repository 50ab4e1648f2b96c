/*
 * Callback that is handed the Agent a user picked.
 */
package unnamed;

public interface AgentSelectionListener {
    public void selectAgent(Agent row);
}
