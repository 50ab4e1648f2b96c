/*
 * Servlet that answers GET and POST with the SMS entries SmsStore appends after a cutoff time, or
 * with "Failed" when the user and password parameters do not match the values Module read at
 * startup.
 */
package ro.ixsanix.restaurant.modules.droidsms;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Date;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import ro.prinezo.utils.noarch.Validators;

import unnamed.SmsStore;
import unnamed.DateUtils;

public class GetSmsToSend extends HttpServlet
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
			// getOutputStream throws IllegalStateException when getWriter was already used on this
			// response, so the fallback takes that writer instead.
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
		if (pwd != null && pwd.equals(Module.password) && usr != null
				&& usr.equals(Module.user))
		{
			Date lastTs = null;
			String ultimeleMinuteServerString;
			ultimeleMinuteServerString = request.getParameter("newerThanXMinutesAgo");
			// A valid positive value sets the cutoff that many minutes back, e.g. 30 gives now
			// minus 30 minutes, while zero or a negative number leaves lastTs null. A missing or
			// non-integer value falls back to Module.newerThanMinutes, which is 1440 unless
			// overridden.
			if (Validators.correctInteger(ultimeleMinuteServerString))
			{
				int minutesNo = Integer.parseInt(ultimeleMinuteServerString);
				if (minutesNo>0)
					lastTs = DateUtils.addMinutes(new Date(), -minutesNo);
			}
			else
			{
				if (Module.newerThanMinutes>0)
					lastTs = DateUtils.addMinutes(new Date(), -Module.newerThanMinutes);
			}
			
			SmsStore.getInstance().appendSmsSince(sb, lastTs);
			out.write(sb.toString());
		}
		else
		{
			sb.append("Failed");
			out.write(sb.toString());
		}
		out.flush();
	}
}
