package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.jasypt.util.password.StrongPasswordEncryptor;

import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

public final class AgentRegistry {

	private static AgentRegistry instance;

	public TransactionManager transaction = TransactionManager.getInstance();
	public Agent currentUser;
	public final Vector<SerialLineListener> lineListeners = new Vector<>();

	public static synchronized AgentRegistry getInstance() {
		if (instance == null) {
			instance = new AgentRegistry();
		}
		return instance;
	}

	public final synchronized UserDao getDao() {
		DatabaseConnection c = transaction.getConnection();
		UserDao dao;
		while ((dao = (UserDao) transaction.getDao(UserDao.class, c)) == null) {
			transaction.register(UserDao.class.getName(), c);
		}
		return dao;
	}

	private Vector query(String sql, Object... args) {
		Vector rows = new Vector();
		try {
			PreparedStatement ps = transaction.getConnection().prepareStatement(sql);
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				rows.add(rs.getMetaData().getColumnCount() == 2 ? new IdLabel(rs.getInt(1), rs.getString(2))
						: new Agent(rs.getInt("id"), rs.getString("name"), rs.getString("label"), rs.getString("code"), 0, "", null, rs.getInt("active") == 1, ""));
			}
			transaction.commit();
		} catch (SQLException e) {
			Logger.logException(this, e);
		} finally {
			transaction.release();
		}
		return rows;
	}

	private static final StrongPasswordEncryptor PASSWORDS = new StrongPasswordEncryptor();

	private static final String USERS = "select users.id, users.name, users.label, users.code, users.active from users ";

	private Agent first(Vector v) {
		return v.isEmpty() ? null : (Agent) v.get(0);
	}

	public Vector getUsers() {
		return query(USERS + "order by name");
	}

	public Agent getAgent(int id) {
		return first(query(USERS + "where id = ?", id));
	}

	public Agent findAgent(String name) {
		return first(query(USERS + "where name = ?", name));
	}

	public Agent findByCode(String code) {
		return first(query(USERS + "where active = 1 and code = ?", code));
	}

	public Agent findByEmail(String email) {
		return first(query(USERS + "where active = 1 and email = ?", email));
	}

	public Vector getAgentsInGroup(String group) {
		return query(USERS + "join user_group_members m on m.id_user = users.id join user_groups g on g.id = m.id_group where g.name = ? order by users.name", group);
	}

	public Vector getGroups() {
		return query("select id, name from user_groups order by name");
	}

	public Vector getUserGroups(int userId) {
		return query("select g.id, g.name from user_groups g join user_group_members m on m.id_group = g.id where m.id_user = ? order by g.name", userId);
	}

	public Hashtable getRights(int userId) {
		Hashtable rights = new Hashtable();
		for (Object o : query("select value, code from user_rights where id_user = ?", userId)) {
			rights.put(((IdLabel) o).text, ((IdLabel) o).id);
		}
		return rights;
	}

	public Agent authenticate(String name, String password, String code, boolean allowPasswords, boolean passwordNeeded) {
		Agent agent;
		if (Validators.correctString(code)) {
			agent = findByCode(code);
		} else if (!passwordNeeded) {
			agent = first(query(USERS + "where active = 1 and name = ?", name));
		} else {
			agent = null;
			if (allowPasswords) {
				for (Object o : query("select id, password from users where active = 1 and name = ? and password is not null", name)) {
					if (agent == null && PASSWORDS.checkPassword(password, ((IdLabel) o).text)) {
						agent = getAgent(((IdLabel) o).id);
					}
				}
			}
		}
		if (agent != null) {
			currentUser = agent;
		}
		return agent;
	}

	public Vector getUserLog(Hashtable criteria) {
		Vector rows = new Vector();
		Agent user = (Agent) criteria.get(DateRangeKeys.USER);
		String op = (String) criteria.get(DateRangeKeys.OPERATION_TYPE);
		try {
			PreparedStatement ps = transaction.getConnection().prepareStatement("select users.name, user_log.date, user_log.operation from user_log "
					+ "left join users on users.id = user_log.id_user where user_log.date between ? and ? and (? = -1 or user_log.id_user = ?) "
					+ "and user_log.operation like ? order by user_log.date");
			ps.setTimestamp(1, new Timestamp(((Date) criteria.get(DateRangeKeys.START)).getTime()));
			ps.setTimestamp(2, new Timestamp(((Date) criteria.get(DateRangeKeys.STOP)).getTime()));
			ps.setInt(3, user == null ? -1 : user.id);
			ps.setInt(4, user == null ? -1 : user.id);
			ps.setString(5, op == null ? "%" : op + "%");
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				ReportLine line = new ReportLine();
				line.name = rs.getString(1);
				line.amount = Formatters.DATE_AND_TIME_AND_SECONDS_HUMAN_FORMAT.format(rs.getTimestamp(2));
				line.code = rs.getString(3);
				rows.add(line);
			}
			transaction.commit();
		} catch (SQLException e) {
			Logger.logException(this, e);
		} finally {
			transaction.release();
		}
		return rows;
	}

	public void logEvent(String operation) {
		execute("insert into user_log (id_user, operation) values (?, ?)", currentUser == null ? null : currentUser.id, operation);
		if (currentUser != null) {
			for (SerialLineListener l : lineListeners) {
				l.received(currentUser.id, operation);
			}
		}
	}

	private void execute(String sql, Object... args) {
		try {
			PreparedStatement ps = transaction.getConnection().prepareStatement(sql);
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			ps.execute();
			transaction.commit();
		} catch (SQLException e) {
			Logger.logException(this, e);
		} finally {
			transaction.release();
		}
	}

	public void saveUser(Agent user, String password, Vector groups, Map rights) throws SQLException {
		DatabaseConnection c = transaction.getConnection();
		try {
			PreparedStatement ps;
			if (user.id <= 0) {
				ps = c.prepareStatement("insert into users (name, label, code, active, password) values (?, ?, ?, ?, ?)");
			} else {
				ps = c.prepareStatement("update users set name = ?, label = ?, code = ?, active = ?, password = coalesce(?, password) where id = ?");
				ps.setInt(6, user.id);
			}
			ps.setString(1, user.name);
			ps.setString(2, user.label);
			ps.setString(3, user.code);
			ps.setInt(4, user.active ? 1 : 0);
			ps.setString(5, password == null ? null : PASSWORDS.encryptPassword(password));
			ps.execute();
			if (user.id <= 0) {
				user.id = c.getLastInsertId();
			}
			ps = c.prepareStatement("delete from user_group_members where id_user = ?");
			ps.setInt(1, user.id);
			ps.execute();
			ps = c.prepareStatement("delete from user_rights where id_user = ?");
			ps.setInt(1, user.id);
			ps.execute();
			for (Object g : groups) {
				ps = c.prepareStatement("insert into user_group_members (id_user, id_group) values (?, ?)");
				ps.setInt(1, user.id);
				ps.setInt(2, ((IdLabel) g).id);
				ps.execute();
			}
			for (Object key : rights.keySet()) {
				ps = c.prepareStatement("insert into user_rights (id_user, code, value) values (?, ?, ?)");
				ps.setInt(1, user.id);
				ps.setString(2, (String) key);
				ps.setInt(3, (Integer) rights.get(key));
				ps.execute();
			}
			c.commit();
		} finally {
			transaction.release();
		}
	}

	public void deleteUser(Agent user) {
		execute("delete from users where id = ?", user.id);
	}
}
