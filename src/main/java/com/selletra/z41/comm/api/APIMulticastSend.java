/*
 * Runs as a thread that asks panels on the LAN to answer, sending one UDP datagram per device to a
 * multicast group. For each device it first registers a fresh reply servant on the shared adapter.
 * It then hand-encodes an Ice "lookup" request that carries the device's z41Id and the reply
 * proxy, and sends the bytes through a throwaway socket. Devices are spaced 200 ms apart, and the
 * stop flag set by stopThread is checked after each one.
 */
package com.selletra.z41.comm.api;

import Ice.FormatType;
import Ice.Identity;
import Ice.ObjectAdapter;
import Ice.OperationMode;
import Ice.OutputStream;
import Ice.Util;

import com.selletra.z41.comm.api.base.Z41DiscoverReplyI;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ConnectionKey;
import unnamed.DiscoverReplyPrxHelper;
import unnamed.Log2;
import unnamed.ObjectServicePrx;
import unnamed.Platform;
import unnamed.ServiceProxy;

public class APIMulticastSend extends Thread {
	ServiceProxy discoverPrx;
	List<ConnectionKey> devices;
	String ipMulticast;
	int portMulticast;
	ObjectAdapter adapter;
	/**
	 * Read only after each device's pause, so stopping takes effect between devices, never in the
	 * middle of a send.
	 */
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
		// Each byte is written as two hex digits and a space. A negative byte prints as its
		// unsigned value, for example -1 gives "ff". The character column shows 0x20–0x7e as is
		// and anything else as '.'. The blanks value shifts the first row, so with blanks=4 the
		// first row holds 12 bytes.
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
            // Index 15 modulo 16 marks the last column, so the row ends here and the character
            // column is appended.
            if (infIdx % 16 == 15) {
                buffer.append(Log2.builder(" -> ").append(chars.toString())
                        .append("\n                                  ").toString());
                chars = new StringBuilder();
            }
            infIdx++;
        }
        // Pads a partial last row to 16 columns. For example, 3 bytes with blanks=0 leave
        // infIdx=3, so 13 pads of three spaces are added before " -> ABC"-style text.
        if (infIdx % 16 != 0) {
            for (int i = 0; i < 16; i++) {
                if (infIdx % 16 == 0) {
                    break;
                }
                infIdx++;
                buffer.append("   ");
            }
            buffer.append(Log2.builder(" -> ").append(chars.toString())
                    .append("\n                                  ").toString());
        }
		return buffer.toString();
	}
	
	/**
	 * A new socket is opened for every message and closed in finally, even when send throws.
	 * Sending to a group address needs no group membership.
	 */
	private void send(String multicastIP, int multicastPort, byte[] message) throws IOException {
		final InetAddress group = InetAddress.getByName(multicastIP);
		DatagramSocket socket = new DatagramSocket();
		try {
    	DatagramPacket packet = new DatagramPacket(message, message.length, group, multicastPort);
        socket.send(packet);
		} finally {
			socket.close();
		}
    }

	/**
	 * The operation argument is not the Ice operation name, which is always "lookup". It is
	 * written as the first encoded argument, followed by the reply proxy. An empty facet is
	 * written as a null sequence, meaning size 0.
	 */
	public byte[] prepareMessage(ServiceProxy service, String operation, ObjectServicePrx dr) {
		Map<String, String> context = service.ice_getContext();
		OutputStream out = Util.createOutputStream(service.ice_getCommunicator(), service.ice_getEncodingVersion());
		// Request header (magic, protocol, encoding, request, no compression, size, request id 0),
		// then the target, the operation "lookup", its mode and the context.
		for (byte b : IceInternal.Protocol.requestHdr) {
			out.writeByte(b);
		}
		Identity id = service.ice_getIdentity();
		out.writeString(id.name);
		out.writeString(id.category);
		out.writeStringSeq(service.ice_getFacet().isEmpty() ? null : new String[] { service.ice_getFacet() });
		out.writeString("lookup");
		out.writeByte((byte) OperationMode.Normal.value());
		out.writeSize(context.size());
		for (Map.Entry<String, String> entry : context.entrySet()) {
			out.writeString(entry.getKey());
			out.writeString(entry.getValue());
		}

		out.startEncapsulation(service.ice_getEncodingVersion(), FormatType.DefaultFormat);
		out.writeString(operation);
		out.writeProxy(dr);
		// At this point pos() equals the total message length, which is then written into the
		// header's size field.
		out.endEncapsulation();

		// The message size goes at offset 10 of the header.
		out.rewrite(out.pos(), 10);

		//Copiat del Stream de ICE
		try {
			// A null return means finished() failed. run checks for null and skips sending.
			return out.finished();
		} catch (Exception e) {
			Log2.printException("[ZLOG] Possible A6 Google Play block. (see v4.5.0 issues analysis for more info) EXCEP: ", e, System.out);
			return null;
		}
	}
	
	@Override
	public void run() {
		// Devices are taken in list order. An unsupported model, or a failure while checking it,
		// skips the device without the 200 ms pause.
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
				Log2.error("Exception trying check unsupport LAN. ", e);
				continue;
			}
			
			try {
				// A new servant with a UUID identity is added for each device, so each reply can
				// be routed to the servant that holds that device. The adapter is activated before
				// the first request goes out.
				Z41DiscoverReplyI discrI = new Z41DiscoverReplyI(device);
				ObjectServicePrx dr = DiscoverReplyPrxHelper.uncheckedCast(adapter.addWithUUID(discrI));
				adapter.activate();
				byte[] req = prepareMessage(discoverPrx, device.getZ41Id(), dr);

				if(req != null) {
					send(ipMulticast, portMulticast, req);
				}
				else {
					System.out.println("[ZLOG] LAN message sent cancelled due to a possible A6 Google Play block. (see v4.5.0 issues analysis for more info)");
				}
			} catch (IOException e) {
			}
			try {
				// Keeps datagrams 200 ms apart. An interrupt only cuts this pause short and does
				// not stop the loop.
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
