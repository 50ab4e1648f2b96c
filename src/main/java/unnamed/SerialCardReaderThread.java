/*
 * Opens a named serial port in a retry loop and reads text lines from it for a card reader.
 * Ignored entries are stripped from each line, and every line that still has content goes to the
 * Module's object listeners with code 701. The input stream is stored in the Module and read back
 * from it. A port that is not listed ends the thread. A busy port, an error, or the end of the
 * stream closes the port and reopens it after 2 seconds.
 */
package unnamed;

import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Enumeration;
import java.util.Vector;

import purejavacomm.CommPortIdentifier;
import purejavacomm.PortInUseException;
import purejavacomm.SerialPort;

import ro.ixsanix.restaurant.modules.serialcardreader.Module;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

/**
 * Citeste serial date de la un cardreader
 */
public final class SerialCardReaderThread extends Thread{

	private String portName;
	private int baudRate;
	private int dataBits;
	private int stopBits;
	private int parity;
	private Vector ignoredKeys;
	
	private Module module;
	
	public SerialCardReaderThread(Module module,String portName, int baudRate, int dataBits, int stopBits, int parity,Vector ignoredKeys) {
		super();
		this.module = module;
		this.portName = portName;
		this.baudRate = baudRate;
		this.dataBits = dataBits;
		this.stopBits = stopBits;
		this.parity = parity;
		this.ignoredKeys = ignoredKeys;
	}

	/* (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	@Override
	public final void run() {
		SerialPort serialPort = null;
		if(!Validators.correctString(portName)){
			return;
		}
		while(true) {
	        boolean portFound = false;
	        CommPortIdentifier portId = null;
    		Logger.logDebug(this,"initializing port: "+portName);
    		Enumeration portList = CommPortIdentifier.getPortIdentifiers();

            while (portList.hasMoreElements()) {
                portId = (CommPortIdentifier) portList.nextElement();
                // The match ignores case, so "/dev/ttyS0" is found under an identifier named
                // "ttyS0".
                String portName2 = portName.replace("/dev/","");
                String pName = portId.getName();
                if (pName.equalsIgnoreCase(portName)||pName.equalsIgnoreCase(portName2)){
                	Logger.logDebug(this,"Found port: "+portName);
                    portFound = true;
                    break;
                }
            }
            // Not finding the port is final: an error is shown and the thread returns.
            if (!portFound) {
        		Logger.logDebug(this,"Port incorect: "+portName);
        		DialogUtils.showError(AccesLogMessages.frame,"serialcardreader: port incorect : \""+portName+"\"",UiStrings.nuPotContinua);
            	return;
            } else {
            	try {
					SerialPortSettings settings = new SerialPortSettings();
					settings.portName=portName;
					settings.baudRate=baudRate;
					settings.setDataBits(dataBits);
					settings.setStopBits(stopBits);
					settings.setParity(parity);
					Logger.logInfo(AppUtils.class.getName(),">>>>> Opening port: "+portName);
					// Waits up to 2000 ms for ownership under the name serialcardreader; a busy
					// port shows a dialog and is retried on the next outer pass.
					serialPort = (SerialPort)portId.open("serialcardreader", 2000);
					Module.setInputStream(this.module, serialPort.getInputStream());
					serialPort.setSerialPortParams(	settings.baudRate,
							settings.getDataBits(),
					        settings.getStopBits(),
					        settings.getParity());
					Logger.logInfo(this,
							"Setari port serial DUPA setParams : " +
							"baudRate="+serialPort.getBaudRate()+
							" dataBits="+serialPort.getDataBits()+
							" stopBits="+serialPort.getStopBits()+
							" parity="+serialPort.getParity());
					// Decodes with the platform default charset; readLine blocks until a line ends
					// with \n, \r or \r\n.
					LineNumberReader reader = new LineNumberReader(new InputStreamReader(Module.getInputStream(this.module)));
					String line = null;
					// caracterele ignorate sunt scoase din fiecare linie citita
	        		String subst = AppUtils.join(ignoredKeys,false,'|');
	        		// readLine returns null when the stream ends, which leaves this loop, closes
	        		// the port in finally and triggers a reopen after the pause.
	        		while((line = reader.readLine())!=null){
	        			// replaceAll treats the joined text as a regular expression, so each
	        			// ignored entry acts as a regex alternative; if the join yields "X|Y",
	        			// every X and every Y is removed.
	        			line=line.replaceAll(subst, "");
	        			if(Validators.correctString(line)){
	        				System.out.println("echo: "+line);
	        				Logger.logDebug(this,"Am citit : "+line);
	        				this.module.notifyObjectListeners(701,line);
	        			}
	        		}
				}catch(PortInUseException e){
					DialogUtils.showError(AccesLogMessages.frame,"serialcardreader: port ocupat : \""+portName+"\"",UiStrings.nuPotContinua);            		
            	}catch (Exception e) {
					Logger.logException(this, e);
				}
				catch(Throwable e){
					Logger.logError(this, e);
				}finally{
            		if(serialPort!=null) serialPort.close();
            		Logger.logDebug(this,"Am inchis portul: "+portName);
        		}
            }
            try {
				Thread.sleep(2000);
			} catch (InterruptedException e1) {
			}
		}
	}
}
