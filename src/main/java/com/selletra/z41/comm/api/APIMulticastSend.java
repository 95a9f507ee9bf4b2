package com.selletra.z41.comm.api;

import Ice.FormatType;
import Ice.Instrumentation.InvocationObserver;
import Ice.ObjectAdapter;
import Ice.ObjectPrxHelperBase;
import Ice.OperationMode;

import com.selletra.z41.comm.api.base.Z41DiscoverReplyI;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ByteWriterBuffer;
import unnamed.ConnectionKey;
import unnamed.DiscoverReplyPrx;
import unnamed.Log2;
import unnamed.MappedIceException;
import unnamed.ObjectServicePrx;
import unnamed.Platform;
import unnamed.ServiceProxy;
import unnamed.Stream;
import unnamed.Z41DiscoverPrxHelper;
import unnamed.h0;
import unnamed.j0;

public class APIMulticastSend extends Thread {
	ServiceProxy discoverPrx;
	List<ConnectionKey> devices;
	String ipMulticast;
	int portMulticast;
	ObjectAdapter adapter;
	boolean stop = false;

	public APIMulticastSend(ServiceProxy discoverPrx, List<ConnectionKey> devices, String ipMulticast, int portMulticast, ObjectAdapter adapter) {
		this.discoverPrx = discoverPrx;
		this.devices = devices;
		this.ipMulticast = ipMulticast;
		this.portMulticast = portMulticast;
		this.adapter = adapter;
	}

	/**
	 * Parsea un String.
	 * 
	 * @param buf     Elemento a parsear.
	 * @param blanks  Número de espacios previos.
	 * 
	 * @return {@link String}
	 */
	private static String parseString(byte[] buf, int blanks) {
		StringBuilder buffer = new StringBuilder();
		StringBuilder chars = new StringBuilder();
		//Espacios num
		for (int i = 0; i < blanks; i++) {
			buffer.append("   ");
			chars.append(" ");
		}
		int infIdx = blanks;
        for (byte c : buf) {
        	
        	//hex out
        	buffer.append(String.format("%02x ", c));            	
            
            //chars out    
            chars = chars.append((c >= 0x20 && c <= 0x7e) ? String.format("%c", c) : ".");
            if (infIdx % 16 == 15) {
                buffer.append(Log2.log(" -> ").append(chars.toString())
                        .append("\n                                  ").toString());
                chars = new StringBuilder();
            }
            infIdx++;
        }
        if (infIdx % 16 != 0) {
            for (int i = 0; i < 16; i++) {
                if (infIdx % 16 == 0) {
                    break;
                }
                infIdx++;
                buffer.append("   ");
            }
            buffer.append(Log2.log(" -> ").append(chars.toString())
                    .append("\n                                  ").toString());
        }
		return buffer.toString();
	}
	
	private void send(String multicastIP, int multicastPort, byte[] message) throws IOException {
		final InetAddress group = InetAddress.getByName(multicastIP);
		DatagramSocket socket = new DatagramSocket();
    	DatagramPacket packet = new DatagramPacket(message, message.length, group, multicastPort);
        socket.send(packet);
    }

	public byte[] prepareMessage(ServiceProxy service, String operation, ObjectServicePrx dr) {
		Map<String, String> context = service.ice_getContext();
		InvocationObserver observer = h0.a(service, "lookup", context);

		ObjectPrxHelperBase proxy = new Z41DiscoverPrxHelper();
		proxy.__copyFrom(service);
		j0 handler = proxy.__getDelegate(false).__getRequestHandler().prepare("lookup", OperationMode.Normal, context,
				observer);
		
		Stream out = handler.e();
		ByteWriterBuffer idx = out.getBuffer();
		ByteBuffer wb = idx.buffer;

		Stream params = handler.a(FormatType.DefaultFormat);
		params.writeString(operation);
		DiscoverReplyPrx.sendTo(params, dr);
		
		handler.b();
	
		int protocolInit = idx.buffer.position();
		
		out.writeInt(10);
		out.writeSize(protocolInit);
		out.writeInt(0);
			
		//Copiat del Stream de ICE
		try {
			byte[] stream = new byte[protocolInit];			
			wb.get(stream, 0, protocolInit);
			return stream;
		} catch (Exception e) {
			Log2.print("[ZLOG] Possible A6 Google Play block. (see v4.5.0 issues analysis for more info) EXCEP: ", e, System.out);
			return null;
		}
	}
	
	@Override
	public void run() {
		Iterator<ConnectionKey> itr = devices.iterator();
		while(itr.hasNext()) {
		    ConnectionKey device = itr.next();

			try {
				//Check broadcast is unsupported in this platform and should be ignored.
				if(Platform.isLanUnsupported(device.getDeviceModel())) {
					continue;
				}
			}
			catch(Exception e){
				Log2.logException("Exception trying check unsupport LAN. ", e);
				continue;
			}
			
			try {
				Z41DiscoverReplyI discrI = new Z41DiscoverReplyI(device);
				ObjectServicePrx dr = DiscoverReplyPrx.uncheckedCast(adapter.addWithUUID(discrI));
				adapter.activate();
				byte[] req = prepareMessage(discoverPrx, device.getZ41Id(), dr);

				if(req != null) {
					send(ipMulticast, portMulticast, req);
				}
				else {
					System.out.println("[ZLOG] LAN message sent cancelled due to a possible A6 Google Play block. (see v4.5.0 issues analysis for more info)");
				}
			} catch (MappedIceException | IOException e) {
			}
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(stop){
				break;
			}
		}
	}

	public void stopThread()
	{
		stop=true;
	}
}
