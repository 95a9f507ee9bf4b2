/*
 * Handles discovery replies carrying a panel proxy. When the proxy has several endpoints, it keeps
 * the first endpoint on the device's Wi-Fi subnet. It then stores the proxy in `ControllerCache`
 * under the pairing key given at construction. Finally it posts `API_DISCOVER_LAN_PANEL` with
 * itself, so listeners can read that key through `getDataPairing`.
 */
package com.selletra.z41.comm.api.base;

import Ice.Current;
import Ice.Endpoint;
import Ice.ObjectPrx;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.selletra.z41.AppContext;
import com.selletra.z41.utils.net.NetworkUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteOrder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ConnectionKey;
import unnamed.ControllerCache;
import unnamed.DiscoverReplyDisp;
import unnamed.EventBus;
import unnamed.EventBus.EventType;
import unnamed.IceCast;

/**
* Discover reply implementation.
*/
public class Z41DiscoverReplyI extends DiscoverReplyDisp {
	ConnectionKey dataPairing;

	/**
	* {@inheritDoc}
	*/
	@Override
	public void reply(ObjectPrx proxy, Current __current) {
		String message = "Proxy recibido!!!: " + proxy.toString();

		ObjectPrx proxyLan = null;

		// A proxy with a single endpoint is used unchanged.
		if (proxy.ice_getEndpoints().length > 1) {
			for (Endpoint end : proxy.ice_getEndpoints()) {

				// The first endpoint on the local subnet wins; later ones are not checked.
				if (proxyLan == null) {
					boolean sameNetwork = false;

					//Check network
					if (end != null) {
						//current ip address assigned to current device
						Context context = AppContext.getContext();
						int ipAddress = 0;
						if (NetworkUtils.isWifi()) {
							ipAddress = ((WifiManager) context.getSystemService("wifi")).getDhcpInfo().ipAddress;
							if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
								// Reversed on little-endian devices so the first octet becomes the
								// top byte, matching how `hostIpInt` is built below.
								ipAddress = Integer.reverseBytes(ipAddress);
							}
						}

						Context maskContext = AppContext.getContext();
						int mask = 0;
						if (NetworkUtils.isWifi()) {
							mask = ((WifiManager) maskContext.getSystemService("wifi")).getDhcpInfo().netmask;
							if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
								mask = Integer.reverseBytes(mask);
							}
						}

						String endS = end.toString();
						Pattern p = Pattern.compile(".*-h\\s?(\\d+.\\d+.\\d+.\\d+)\\s.*");
						Matcher m = p.matcher(endS);
						int hostIpInt = 0;

						if (m.matches()) {
							String hostIpStr = m.group(1);

							try {
								byte[] bytes = InetAddress.getByName(hostIpStr).getAddress();
								for (byte b: bytes) {
									hostIpInt <<= 8;
									hostIpInt |= b & 0xFF;
								}
							} catch (UnknownHostException e) {
								hostIpInt = 0;
							}
						}

						sameNetwork = ((ipAddress & mask) == (mask & hostIpInt));
					}

					if (sameNetwork) {
						proxyLan = proxy.ice_endpoints(new Endpoint[] { end });
					}
				}
			}
		}

		// Without a local match, the proxy with all its endpoints is kept.
		if (proxyLan != null) {
			proxy = proxyLan;
		}


		// The unchecked cast contacts no server; the cache keys the proxy by this reply's pairing
		// data.
		ControllerCache.setConfig(dataPairing, IceCast.uncheckedCast(proxy));

		//Notify listener
		EventBus.post(EventType.API_DISCOVER_LAN_PANEL, new Object(), this);
	}

	public Z41DiscoverReplyI(ConnectionKey dataPairing) {
		super();
		this.dataPairing = dataPairing;
	} 

	public ConnectionKey getDataPairing() {
		return dataPairing;
	}
}
