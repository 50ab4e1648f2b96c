/*
 * Servlet that records an intermediate update for one SMS row. With matching user and password and
 * a valid integer id, status OK in any case moves the row to 2, while any other or missing status
 * resets it to 1, the value getPendingSms selects, so the message is offered again. It replies OK,
 * or Failed on bad credentials or a bad id.
 */
package ro.ixsanix.restaurant.modules.droidsms;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.SQLException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

import unnamed.SmsStore;

public class SmsStatus extends HttpServlet
{
	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws IOException
	{
		doGet(request, response);
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException
	{
		PrintWriter out = null;
		try
		{
			// getOutputStream is tried first; if the response already handed out its writer, it
			// throws IllegalStateException and that writer is used.
			out = new PrintWriter(new OutputStreamWriter(response
					.getOutputStream()));
		}
		catch (IllegalStateException ise)
		{
			out = response.getWriter();
		}
		response.setContentType("text/html");
		StringBuffer sb = new StringBuffer();
		String usr = request.getParameter("user");
		String pwd = request.getParameter("password");
		String accept = "Failed";
		if (pwd != null && pwd.equals(Module.password) && usr != null
				&& usr.equals(Module.user))
		{
			accept = "OK";
			String status = request.getParameter("status");
			String idString = request.getParameter("id");
			if (Validators.correctInteger(idString))
			{
				int id = Integer.parseInt(idString);
				if ("OK".equalsIgnoreCase(status))
				{
					// status = 2
					SmsStore store = SmsStore.getInstance();
					// The DAO update and the commit share the store's sessionManager; a failed
					// update is rolled back, and release in finally returns the session whether or
					// not the update succeeded.
					try
					{
						store.getDao().updateStatus(id, 2);
						store.sessionManager.commit();
					}
					catch (SQLException sqle)
					{
						Logger.logException(store, sqle);
						try
						{
							store.sessionManager.rollback();
						}
						catch (SQLException sqle1)
						{
							Logger.logException(store, sqle);
						}
					}
					finally
					{
						store.sessionManager.release();
					}
				}
				else
				{
					// status = 1
					SmsStore store = SmsStore.getInstance();
					try
					{
						store.getDao().updateStatus(id, 1);
						store.sessionManager.commit();
					}
					catch (SQLException sqle)
					{
						Logger.logException(store, sqle);
						try
						{
							store.sessionManager.rollback();
						}
						catch (SQLException sqle1)
						{
							Logger.logException(store, sqle);
						}
					}
					finally
					{
						store.sessionManager.release();
					}
				}
				// Because accept became OK right after the credential check, this reply stays OK
				// even if the update failed.
				sb.append(accept);
			}
			else
			{
				accept = "Failed";
				sb.append(accept);
			}
		}
		else
		{
			sb.append("Failed");
		}
		out.write(sb.toString());
		out.flush();
	}
}
