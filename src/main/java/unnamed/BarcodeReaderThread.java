/*
 * Runs a loop that finds a serial port by name, opens it with the given line settings and turns
 * each received byte into a key press and release through java.awt.Robot, so scanner input reaches
 * whichever window has focus. The opened input stream is stored in the Module and read back from
 * it. A port name that is not listed shows an error and ends the thread. A busy port, or any error
 * while reading, closes the port and the search is retried after 2 seconds.
 */
package unnamed;

import java.awt.AWTException;
import java.awt.Robot;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import purejavacomm.CommPortIdentifier;
import purejavacomm.PortInUseException;
import purejavacomm.SerialPort;

import ro.ixsanix.restaurant.modules.serialbarcodereader.Module;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

/**
 * Citeste date de pe portul serial al cititorului de coduri de bare si le trimite ca apasari de taste.
 */
public final class BarcodeReaderThread extends Thread{

	private String portName;
	private int baudRate;
	private int dataBits;
	private int stopBits;
	private int parity;
	/**
	 * Key codes to drop, held as decimal strings: a byte is skipped when this Vector contains
	 * String.valueOf of it, so byte 13 is skipped only if "13" is present.
	 */
	private Vector ignoredKeys;
	
	private Module module;
	
	public BarcodeReaderThread(Module barcodeReader,String portName, int baudRate, int dataBits, int stopBits, int parity,Vector ignoredKeys) {
		super();
		this.module = barcodeReader;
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
		Robot rob = null;
		try {
			rob = new Robot();
		} catch (AWTException e1) {
			Logger.logException(this,e1);
		}
		SerialPort serialPort = null;
		// A port name failing Validators.correctString ends the thread at once, with no dialog and
		// no retry.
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
                // The match ignores case and accepts either the configured name or that name
                // without "/dev/", so "/dev/ttyUSB0" matches an identifier named "ttyUSB0".
                String portName2 = portName.replace("/dev/","");
                String pName = portId.getName();
                if (pName.equalsIgnoreCase(portName)||pName.equalsIgnoreCase(portName2)){
                	Logger.logDebug(this,"Found port: "+portName);
                    portFound = true;
                    break;
                }
            }
            // Not finding the port is final: an error dialog is shown and the thread returns
            // instead of retrying.
            if (!portFound) {
        		Logger.logDebug(this,"Port incorect: "+portName);
        		DialogUtils.showError(AccesLogMessages.frame,"SerialBarCodeReader: port incorect : \""+portName+"\"",UiStrings.nuPotContinua);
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
					// Waits up to 2000 ms for ownership under the name SerialBarCodeReader; a busy
					// port raises PortInUseException, which shows a dialog, and the outer loop
					// tries again after its 2-second pause.
					serialPort = (SerialPort)portId.open("SerialBarCodeReader", 2000);
					// The stream is stored in the Module before the line parameters are set, and
					// the read loop below reads it back through the Module.
					Module.setInputStream(this.module, serialPort.getInputStream());
					serialPort.setSerialPortParams(settings.baudRate,
							settings.getDataBits(),
					        settings.getStopBits(),
					        settings.getParity());
					Logger.logInfo(this,
							"Setari port serial DUPA setParams : " +
							"baudRate="+serialPort.getBaudRate()+
							" dataBits="+serialPort.getDataBits()+
							" stopBits="+serialPort.getStopBits()+
							" parity="+serialPort.getParity());
	        	    try {
						while(true){
							// pFlag is set only when a byte was typed, so typed bytes follow one
							// another with no pause, while an idle pass or an ignored byte costs a
							// 200 ms sleep.
							boolean pFlag = false;
							if(Module.getInputStream(this.module).available()>0){
								int keyCode= Module.getInputStream(this.module).read();
								Logger.logDebug(this,"Am citit: \""+(char)keyCode+"\" keycode: \""+keyCode+"\"");
								if(!ignoredKeys.contains(String.valueOf(keyCode))){
									try {
										// The byte value is used directly as a KeyEvent virtual
										// key code; digits and upper-case letters share their
										// ASCII values there (65 is VK_A), and a value Robot
										// rejects is printed by the catch below.
										rob.keyPress(keyCode);
										rob.keyRelease(keyCode);
										pFlag=true;
										Logger.logDebug(this,"RobotSend: \""+(char)keyCode+"\" keycode: \""+keyCode+"\"");
									} catch (Exception e) {
										e.printStackTrace();
									}
								}else{
									Logger.logDebug(this,"Am ignorat: \""+(char)keyCode+"\" keycode: \""+keyCode+"\"");
								}
							}
							if(!pFlag){
								Thread.sleep(200);
							}
						}
						
					} catch (IOException e) {
						Logger.logException(this, e);
					}
					catch(Throwable e){
						Logger.logError(this, e);
					}
            	}catch(PortInUseException e){
					DialogUtils.showError(AccesLogMessages.frame,"SerialBarCodeReader: port ocupat : \""+portName+"\"",UiStrings.nuPotContinua);            		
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
