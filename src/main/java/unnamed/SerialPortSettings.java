/*
 * Serial port parameters: the port name and baud rate are public fields, while data bits, stop
 * bits and parity sit behind plain getters and setters. All numeric values are zero until set.
 */
package unnamed;

public final class SerialPortSettings
{
	public String portName;
	public int baudRate;
	private int dataBits;
	private int stopBits;
	private int parity;

	public int getDataBits()
	{
		return dataBits;
	}

	public void setDataBits(int dataBits)
	{
		this.dataBits = dataBits;
	}

	public int getStopBits()
	{
		return stopBits;
	}

	public void setStopBits(int stopBits)
	{
		this.stopBits = stopBits;
	}

	public int getParity()
	{
		return parity;
	}

	public void setParity(int parity)
	{
		this.parity = parity;
	}
}
