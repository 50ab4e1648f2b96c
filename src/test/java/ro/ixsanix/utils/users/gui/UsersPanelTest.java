package ro.ixsanix.utils.users.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

import unnamed.AddUserActionListener;
import unnamed.Agent;
import unnamed.AgentRegistry;
import unnamed.ComboSelectionListener;
import unnamed.DbConfig;
import unnamed.IdLabel;
import unnamed.ItemEntry;
import unnamed.Option;
import unnamed.SaveUserAction;
import unnamed.TransactionManager;

class UsersPanelTest {

	@Test
	void addUserWithGroupAndRightThenEditIt() throws Exception {
		ro.prinezo.utils.noarch.Logger.getInstance(ro.prinezo.utils.noarch.Logger.WARNING, java.nio.file.Files.createTempFile("dever", ".log").toString());
		unnamed.StringUtils.daemon = true;
		if (TransactionManager.getInstance() == null) {
			DbConfig.create(5432, "127.0.0.1", "dever", true);
			TransactionManager.open();
		}
		String name = "u" + System.nanoTime();
		UsersPanel panel = new UsersPanel();
		panel.name.setText(name);
		panel.code.setText(name + "c");
		panel.password.setText("1234");
		IdLabel group = (IdLabel) AgentRegistry.getInstance().getGroups().stream().filter(g -> g.toString().equals("group_fo_users")).findFirst().get();
		new AddUserActionListener(panel, new JComboBox(new Object[] { group })).actionPerformed(null);
		new AddUserActionListener(panel, new JComboBox(new Object[] { group })).actionPerformed(null);
		assertEquals(1, UsersPanel.getItemsTableModel(panel).getRowCount());
		new ComboSelectionListener(panel, new JComboBox(new Object[] { new ItemEntry("canManage", 2, "Administrare") }), new JComboBox(new Object[] { new Option(1, "Da") })).actionPerformed(null);
		new SaveUserAction(panel).actionPerformed(null);

		Agent saved = AgentRegistry.getInstance().findByCode(name + "c");
		assertEquals(name, saved.name);
		assertTrue(((Vector<Agent>) AgentRegistry.getInstance().getAgentsInGroup("group_fo_users")).contains(saved));
		assertEquals(1, AgentRegistry.getInstance().getRights(saved.id).get("canManage"));
		assertEquals(saved, AgentRegistry.getInstance().authenticate(name, "", name + "c", true, true));
		java.sql.ResultSet stored = TransactionManager.getInstance().getConnection().prepareStatement("select password from users where id = " + saved.id).executeQuery();
		stored.next();
		assertNotEquals("1234", stored.getString(1), "the password is stored hashed");
		TransactionManager.getInstance().release();

		panel.code.setText("");
		panel.name.setText(name + "x");
		new SaveUserAction(panel).actionPerformed(null);
		assertEquals(name + "x", AgentRegistry.getInstance().getAgent(saved.id).name);
		assertEquals(saved, AgentRegistry.getInstance().authenticate(name + "x", "1234", "", true, true));
		assertNull(AgentRegistry.getInstance().authenticate(name + "x", "9999", "", true, true));
		AgentRegistry.getInstance().deleteUser(saved);
		assertNull(AgentRegistry.getInstance().getAgent(saved.id));
	}
}
