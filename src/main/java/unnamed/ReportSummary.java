/*
 * Date selector panel with a single-date mode and a period mode, chosen by radio buttons; the "to"
 * field is enabled only in period mode. getDates turns the text fields into a from/to pair, and
 * the setters fill the fields using the shared date-and-time format.
 */
package unnamed;

import java.text.ParseException;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import ro.prinezo.utils.noarch.DateUtilsNoarch;
import ro.prinezo.utils.noarch.Formatters;

public class ReportSummary extends JPanel {

	private JTextField fromField = new JTextField(14);
	private JTextField toField = new JTextField(14);
	public JRadioButton _dateRadioButton = new JRadioButton("Data", true);
	public JRadioButton _periodRadioButton = new JRadioButton("Perioada");

	public ReportSummary() {
		ButtonGroup group = new ButtonGroup();
		group.add(_dateRadioButton);
		group.add(_periodRadioButton);
		add(_dateRadioButton);
		add(_periodRadioButton);
		add(fromField);
		add(new JLabel("-"));
		add(toField);
		toField.setEnabled(false);
		// These listeners keep the "to" field's enabled state in step with the selected mode; the
		// initial false matches the Data button, which starts selected.
		_dateRadioButton.addActionListener(e -> toField.setEnabled(false));
		_periodRadioButton.addActionListener(e -> toField.setEnabled(true));
		setDate(new Date());
	}

	private static Date parse(JTextField field) {
		try {
			return Formatters.DATE_AND_TIME_FORMAT.parse(field.getText());
		} catch (ParseException e) {
			// Empty or unparsable text yields null, which getDates passes on to its caller.
			return null;
		}
	}

	public Date[] getDates() {
		Date from = parse(fromField);
		// In single-date mode the from value is widened to the whole day: a value at 14:30 yields
		// the start of that day and the end of that day.
		if (from != null && !_periodRadioButton.isSelected()) {
			return new Date[] { DateUtils.truncateToDay(from), DateUtilsNoarch.getEndOfDay(from) };
		}
		// Reached in period mode or when from is null. In period mode the pair is the two parsed
		// fields, either of which may be null; otherwise both entries are null.
		return new Date[] { from, _periodRadioButton.isSelected() ? parse(toField) : from };
	}

	public void setFromDate(Date date) {
		fromField.setText(Formatters.DATE_AND_TIME_FORMAT.format(date));
	}

	public void setToDate(Date date) {
		toField.setText(Formatters.DATE_AND_TIME_FORMAT.format(date));
	}

	public void setDate(Date date) {
		setFromDate(date);
		setToDate(date);
	}

	public void clearDates() {
		fromField.setText("");
		toField.setText("");
	}
}
