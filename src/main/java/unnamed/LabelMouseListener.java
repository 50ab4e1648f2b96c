package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on the notification icon shows the messages and clears them.
 */
final class LabelMouseListener extends MouseAdapter
{
	@Override
	public void mouseClicked(MouseEvent e)
	{
		if(AppBootstrap.startupMessages.isEmpty())
			return;
		String text = String.join("\n", AppBootstrap.startupMessages);
		AppBootstrap.startupMessages.clear();
		DialogUtils.showWarning(AccesLogMessages.frame, text, UiStrings.atentie);
	}
}
