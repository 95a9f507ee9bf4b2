/*
 * Builds an Ice client configured for IceSSL with a BKS keystore loaded from app assets, and a
 * reply object adapter and a datagram proxy for discovery requests. The constructor does all the
 * setup, and sendDiscover hands the proxy, the adapter and the multicast address and port to an
 * APIMulticastSend thread. The sender is held in a static field, so every instance shares it, and
 * each call stops the sender from the previous call before starting a new one.
 */
package com.selletra.z41.comm.api;

import Ice.Communicator;
import Ice.InitializationData;
import Ice.ObjectAdapter;
import Ice.Util;

import IceSSL.Plugin;

import com.selletra.z41.AppContext;
import com.selletra.z41.AssetPaths;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import unnamed.ConnectionKey;
import unnamed.Log2;
import unnamed.Z41DiscoverPrxHelper;
import unnamed.ServiceConfig;
import unnamed.ServiceProxy;

public class APIDiscoverLocalPanel {
	private ServiceConfig server = null;
	private ServiceProxy discoverPrx;
	private Communicator communicator;
	private InitializationData initData = null ;
	private ObjectAdapter adapter;
	private String ipMulticast;
	private int portMulticast;
	private static APIMulticastSend ams;

	public APIDiscoverLocalPanel () {
		InputStream inputStream = null;
		
        server = ServiceConfig.BROADCAST_LAN;
        ipMulticast = AssetPaths.assetPathSlot14.getDecodedPath();
        // The same asset value is parsed here and reused below as the proxy port, so the multicast
        // port and the proxy port are always equal.
        portMulticast = Integer.parseInt(AssetPaths.assetPathSlot25.getDecodedPath());
		String PROXY_PREFIX = AssetPaths.assetPathSlot24.getDecodedPath();
		String PROXY_PORT = AssetPaths.assetPathSlot25.getDecodedPath();
		String endPooint = Log2.builder("Z41Discover:", PROXY_PREFIX, " -h ").append(server.getUrl())
				.append(" -p ").append(PROXY_PORT).toString();
		
		initData = new InitializationData();
		initData.properties = Util.createProperties();
		initData.properties.setProperty("Ice.IPv6", "0");
		initData.properties.setProperty("Ice.ACM.Client", "0");
		initData.properties.setProperty("Ice.RetryIntervals", "-1");
		initData.properties.setProperty("Ice.Default.EncodingVersion", "1.0");
		initData.properties.setProperty("Ice.Default.CollocationOptimized", "0");
		initData.properties.setProperty("Ice.Plugin.IceSSL", "IceSSL.PluginFactory");
		initData.properties.setProperty("IceSSL.CheckCertName", "1");
		initData.properties.setProperty("IceSSL.VerifyPeer", "1");
		initData.properties.setProperty("IceSSL.KeystoreType", "BKS");
		// With automatic plugin initialization off, IceSSL waits until the loop below has given it
		// the keystore stream and then calls initialize.
		initData.properties.setProperty("Ice.InitPlugins", "0");
		initData.properties.setProperty("TSK_Ice.Discover.Proxy",endPooint);
		// The reply adapter listens on TCP with a 2000 ms timeout.
		initData.properties.setProperty("TSK_Ice.DiscoverReply.Endpoints", "tcp -t " + 2000);
		
		this.communicator = Util.initialize(this.initData);

		this.adapter = this.communicator.createObjectAdapter("TSK_Ice.DiscoverReply");
		
		try {
			//load keystore for plugin
			inputStream = AppContext.getAssets ().open("mobile_cert_bks.bks");						
		} catch (IOException e) {
		}
		
		for(int i = 0; i < communicator.getPluginManager().getPlugins().length; i++) {
			IceSSL.Plugin plugin = ((IceSSL.Plugin) this.communicator.getPluginManager().getPlugin(communicator.getPluginManager().getPlugins()[i]));
			if(this.communicator.getPluginManager().getPlugins()[i].equals("IceSSL")) {
				//set keystore for plugin
				plugin.setKeystoreStream(inputStream);
			}
			plugin.initialize();
		}
		
		this.discoverPrx = Z41DiscoverPrxHelper.uncheckedCast(communicator.propertyToProxy("TSK_Ice.Discover.Proxy"));
		// Switches the proxy to datagram mode, so discovery requests go out over UDP without
		// waiting for replies.
		this.discoverPrx = Z41DiscoverPrxHelper.uncheckedCast(discoverPrx.ice_datagram());
	}

	public void sendDiscover(List<ConnectionKey> devByServer) {

		// Stops the shared sender left running by an earlier call before it is replaced.
		if(ams != null) {
			ams.stopThread();
		}
		ams = new APIMulticastSend(this.discoverPrx, devByServer, ipMulticast, portMulticast, adapter);
		ams.start();
	}
	
}
