/*
 * Builds each received serial line into text. The text starts with the name of the agent for that
 * keyboard id, and a newline is appended. The text then goes onto the module's shared line queue.
 */
package unnamed;

import ro.ixsanix.restaurant.modules.userlogserial.Module;

public final class SerialLogListener
implements SerialLineListener {

    private Module module;

    public SerialLogListener(Module p_module) {
        module = p_module;
    }

     @Override
     public final void received(int idTastatura, String p_line) {
        Agent tastatura = AgentRegistry.getInstance().getAgent(idTastatura);
        String line = tastatura.name + ": " + p_line + "\n";
        Module.getLines(module).add(line);
    }

}
