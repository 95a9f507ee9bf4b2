/*
 * A servant that registers itself on an object adapter and talks to a panel through panelPrx. The
 * session constructor builds a router-based adapter and starts an announce connect. The LAN
 * constructor builds an adapter on local endpoints, and connectLan then obtains panelPrx. The
 * adapter and the local proxy are static, so the first instance creates them and later instances
 * reuse them until dispose clears them. Each outgoing call checks panelPrx and runs
 * asynchronously; results and failures go to listener, cast to ErrorHandler, or to Z41GuiMain when
 * listener is null. Calls coming from the panel arrive through onPropertyReceived and
 * onObjectReceived.
 */
package unnamed;

import Ice.AlreadyRegisteredException;
import Ice.Communicator;
import Ice.Current;
import Ice.Identity;
import Ice.LocalException;
import Ice.ObjectAdapter;

import com.selletra.z41.MainActivity;
import com.selletra.z41.R;
import com.selletra.z41.db.Z41DataHandler;
import com.selletra.z41.gui.Z41GuiMain;

public class PanelProxy extends MobileServantBase {
	
	private String panelName;
	private String deviceId;
	// the local proxy and its adapter are shared by all instances
	private static ConnectionRequest localProxy;
	private static ObjectAdapter adapter;
	/**
	 * Set only by the session constructor; LAN instances leave it null and use context instead.
	 */
	private SessionManager connection = null;
	private LanCommunication context = null;
	/**
	 * Every use casts this to ErrorHandler, so it must be one at runtime. It is null after
	 * dispose.
	 */
	ErrorSink listener = null;
	/**
	 * Null until connectLan succeeds. While it is null, every send and fetch method reports its
	 * error instead of calling the panel.
	 */
	MobileProxy panelPrx = null;

	/**
	 * The adapter and proxy are set up only when localProxy is still null. Every instance, even
	 * one that reuses the adapter, registers the factories and starts its own announce connect.
	 */
	public PanelProxy(SessionManager connection, String name) {
		this.connection = connection;
		this.listener = connection.getCallback();
		this.panelName = name;
		this.deviceId = Z41DataHandler.getInstance().getSelfId();
		if(localProxy == null) {
			if(this.connection!=null) {
				this.connection.getSession();
			}
			try {
				// The adapter is routed through the session, so the router delivers panel calls to
				// this servant without a local listening endpoint.
				adapter = this.connection.getCommunicator().createObjectAdapterWithRouter("Selletra.Mobile", this.connection.getSession());
			}catch(AlreadyRegisteredException e) {
				String debugMsg = "CP: Exception trying to init objectAdapter. Restarting to handle #14919 issue. " +
						"(if it introduces any problem see code documentation)." +
						" Excep: " + e;
				// Runs when an adapter named "Selletra.Mobile" is already registered on this
				// communicator.
				MainActivity.restartApp();
			}//when exception it restarts the app
			// Name is the device id and category is the one the router gives this client.
			Identity identity = new Identity(deviceId, this.connection.getSession().getCategoryForClient());
			localProxy = ConnectionRequestHelper.uncheckedCast(adapter.add(this, identity));
			Log2.builder("Mi proxy").append(localProxy.toString()).toString();
			// Activated only after the servant is added, so requests dispatched once the adapter
			// is active find it under its identity.
			adapter.activate();
		}
		
		// Any failure here, whether in factory registration, the announce lookup or the connect
		// call, is printed and reported; connectAsync reports its own result to
		// PanelProxyCallback.
		try {
			registerObjectFactories(this.connection.getCommunicator());
			AnnounceSession announceHandler = AnnounceSession.getOrCreate(this.connection);
			AnnounceProxy announcePrx = announceHandler.getAnnounceProxy();
			announcePrx.connectAsync(panelName, deviceId, localProxy, new PanelProxyCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
			if (listener == null) {
				Z41GuiMain.reportCommError(CommListener.CommError.CONNECTION_ERROR);
			}else{
				((ErrorHandler)listener).reportError(ErrorCode.ICE_ERROR_GET_PANEL_PROXY);
			}
		}
	}
	
	/**
	 * Creates the servant for a LAN connection, with its own adapter on local endpoints.
	 * @param communication
	 * @param name 
	 */
	public PanelProxy(LanCommunication communication, String name) {
		this.context = communication;
		this.listener = communication.getListener();
		this.panelName = name;
		this.deviceId = Z41DataHandler.getInstance().getSelfId();
		if(localProxy == null) {

			// The endpoint string asks Ice for an SSL endpoint with a 2000 ms timeout. The name
			// matches the session adapter, so both paths share a single adapter slot.
			adapter = context.getCommunicator().createObjectAdapterWithEndpoints("Selletra.Mobile", "ssl -t 2000"); 
			// The category is fixed here, while the session path takes it from the router.
			Identity identity = new Identity(deviceId, "Selletra.Mobile");
			localProxy = ConnectionRequestHelper.uncheckedCast(adapter.add(this, identity));
			Log2.builder("Mi proxy: ").append(localProxy.toString()).toString();

			adapter.activate();
		}
	}
	
	/**
	 * A blocking ping. Any Throwable shows the alert and then reports. Nothing happens while
	 * panelPrx is null.
	 */
	public void pingPanel() {
		try {
			// PING TRY
			if (panelPrx != null) {
				panelPrx.ice_ping();
			}
		} catch (Throwable ex) {
			Z41GuiMain.showCommError(R.string.COMM_ERROR_ALERT_MSG, "A3", CommListener.CommError.UNDEFINED.getErrorMessageId());
			if (listener != null) {
				((ErrorHandler)listener).reportError(ErrorCode.ICE_ERROR_PING);
			} else {
				Z41GuiMain.reportCommError(CommListener.CommError.CONNECTION_ERROR);
			}
		}
	}

	/**
	 * beginLoad passes localProxy so the panel can call back into this servant. Any exception,
	 * including one thrown by beginLoad, is reported as a LAN proxy error.
	 */
	public void connectLan(PageLoaderPrx loaderPrx, String panelLanIp) {
 		try {
			ConnectionResult result = loaderPrx.beginLoad(panelLanIp, localProxy);
			// 0: proxy received; 1 to 3: the request was refused or failed; anything else is ignored
			switch (result.status.ordinal()) {
			case 0:
				// A status of 0 whose proxy is not a MobileProxy is treated as a failure, the same
				// as statuses 1 to 3.
				if(result.proxy != null && result.proxy instanceof MobileProxy) {
					// Turning off collocation optimization makes calls go through the transport
					// even when the panel proxy shares a communicator with this adapter.
					panelPrx = (MobileProxy)result.proxy.ice_collocationOptimized(false);
					// Factories are registered on both communicators. registerObjectFactories
					// skips ids already present, so the same communicator twice is harmless.
					registerObjectFactories(localProxy.ice_getCommunicator());
					registerObjectFactories(panelPrx.ice_getCommunicator());
					((ErrorHandler)listener).onPanelConnected(this);
					((ErrorHandler)listener).setLanConnected(true);
				}else {
					((ErrorHandler)listener).reportError(ErrorCode.ICE_ERROR_COMMUNICATORDESTROYED_LAN);
					((ErrorHandler)listener).setLanConnected(false);
				}
				break;
			case 1:
			case 2:
			case 3:
				((ErrorHandler)listener).reportError(ErrorCode.ICE_ERROR_COMMUNICATORDESTROYED_LAN);
				((ErrorHandler)listener).setLanConnected(false);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				((ErrorHandler)listener).reportError(ErrorCode.ICE_ERROR_GET_PANEL_PROXY_LAN);
			} else {
				Z41GuiMain.reportCommError(CommListener.CommError.CONNECTION_ERROR);
			}	
		}
	}

	@Override
	public void onPropertyReceived(PropertyObject property, Current __current) {
		if (listener != null) {
    		((ErrorHandler)listener).handleProperty(property);
		} else {
			Z41GuiMain.reportCommError(CommListener.CommError.CONNECTION_ERROR);
		}
	}

	@Override
	public void onObjectReceived(int objectID, byte[] bytes, Current __current) {
		if (listener != null) {
			((ErrorHandler)listener).handleObject(objectID, bytes);
		} else {
			Z41GuiMain.reportCommError(CommListener.CommError.CONNECTION_ERROR);
		}
	}

	/**
	 * The same pattern holds for every request method below: call panelPrx asynchronously, ignore
	 * a bare response, forward results to the listener and map each failure to its own ErrorCode.
	 * When panelPrx is null, the same code is reported at once.
	 */
	public void sendProperty(PropertyObject property) {
		if (panelPrx != null) {
			panelPrx.setProperty(property, new AbstractOnewayCallback() {

				@Override
				public void response() {
				}

				@Override
				public void exception(LocalException ex) {
					((ErrorHandler)listener).reportError(ErrorCode.ICE_ERROR_SEND_PROPERTY);
				}
			});
		} else {
			if (listener != null) {
				((ErrorHandler)listener).reportError(ErrorCode.ICE_ERROR_SEND_PROPERTY);
			} else {
				Z41GuiMain.reportCommError(CommListener.CommError.CONNECTION_ERROR);
			}
		}
	}

	/**
	 * The callback's array replaces the one passed in, and each element goes separately to
	 * handleProperty.
	 */
	public void getProperties(final PropertyObject[] propertyArray) {
		if (panelPrx != null) {
			panelPrx.getProperties(propertyArray, new ProxyCallback2() {
				
				@Override
				public void onResult(PropertyObject[] propertyArray) {
					for (PropertyObject property : propertyArray) {
						((ErrorHandler)listener).handleProperty(property);
					}
				}
	
				@Override
				public void exception(LocalException ex) {
					((ErrorHandler)listener).reportError(ErrorCode.ICE_ERROR_GET_PROPERTY_ARRAY);
				}
			});
		} else {
			if (listener != null) {
				((ErrorHandler)listener).reportError(ErrorCode.ICE_ERROR_GET_PROPERTY_ARRAY);
			} else {
				Z41GuiMain.reportCommError(CommListener.CommError.CONNECTION_ERROR);
			}
		}
	}

	public void getProperty(final PropertyObject property) {
		if (panelPrx != null) {
			panelPrx.getProperty(property, new PropertyCallback() {
				
				@Override
				public void onProperty(PropertyObject propertyObj) {
					((ErrorHandler)listener).handleProperty(propertyObj);
				}

				@Override
				public void exception(LocalException ex) {
					((ErrorHandler)listener).reportError(ErrorCode.ICE_ERROR_GET_PROPERTY);
				}
			});
		} else {
			if (listener != null) {
				((ErrorHandler)listener).reportError(ErrorCode.ICE_ERROR_GET_PROPERTY);
			} else {
				Z41GuiMain.reportCommError(CommListener.CommError.CONNECTION_ERROR);
			}
		}
	}

	public void sendObject(final int objectID, final byte[] bytes) {
		if (panelPrx != null) {
			
			panelPrx.setObject(objectID, bytes, new SetObjectCallback() {

				@Override
				public void response() {
				}

				@Override
				public void exception(LocalException ex) {
					((ErrorHandler)listener).reportError(ErrorCode.ICE_ERROR_SEND_OBJECT);
				}
				
			});
		} else {
			if (listener != null) {
				((ErrorHandler)listener).reportError(ErrorCode.ICE_ERROR_SEND_OBJECT);
			} else {
				Z41GuiMain.reportCommError(CommListener.CommError.CONNECTION_ERROR);
			}
		}
	}

	public void fetchObjects() {
		if (panelPrx != null) {
	
			panelPrx.getObjectTable(new ProxyCallback() {
				
				@Override
				public void onResult(CommObject[] commArray) {
					((ErrorHandler)listener).handleObjects(commArray);
				}
	
				@Override
				public void exception(LocalException ex) {
					((ErrorHandler)listener).reportError(ErrorCode.ICE_ERROR_GET_OBJECTS);
				}
			});
		} else {
			if (listener != null) {
				((ErrorHandler)listener).reportError(ErrorCode.ICE_ERROR_GET_OBJECTS);
			} else {
				Z41GuiMain.reportCommError(CommListener.CommError.CONNECTION_ERROR);
			}
		}
	}

	/**
	 * The callback copies the box group and index and the four returned values into one entry. The
	 * entry is posted only when the listener has a log handler; otherwise the result is dropped.
	 */
	public void fetchDataLog(final BoxId boxId) {
		if (panelPrx != null) {
	
			panelPrx.getDataHistory(boxId, new ResultCallback() {
				
				@Override
				public void onResult(DataHistoryResult dataLogResult) {
					ErrorSink.DataLogEntry dataLogEntry = new ErrorSink.DataLogEntry();
					dataLogEntry.group = boxId.group;
					dataLogEntry.index = boxId.index;
					dataLogEntry.first = dataLogResult.firstValue;
					dataLogEntry.second = dataLogResult.secondValue;
					dataLogEntry.third = dataLogResult.thirdValue;
					dataLogEntry.fourth = dataLogResult.fourthValue;
					if (((ErrorHandler)listener).getLogHandler() != null) {
						EventBus.post(EventBus.EventType.SET_DATA_LOG_HISTORY, new Object(), dataLogEntry);
					}
				}
	
				@Override
				public void exception(LocalException ex) {
					((ErrorHandler)listener).reportError(ErrorCode.ICE_ERROR_GET_DATA_LOG);
				}
			});
		} else {
			if (listener != null) {
				((ErrorHandler)listener).reportError(ErrorCode.ICE_ERROR_GET_DATA_LOG);
			} else {
				Z41GuiMain.reportCommError(CommListener.CommError.CONNECTION_ERROR);
			}
		}
	}

	/**
	 * Each alarm string is posted only when a log handler exists; otherwise it is discarded.
	 */
	public void fetchAlarmLog() {
		if (panelPrx != null) {
			
			panelPrx.getAlarmLog(new ResponseCallback() {
	
				@Override
				public void response(String alarm) {
					if (((ErrorHandler)listener).getLogHandler() != null) {
						EventBus.post(EventBus.EventType.SET_DATA_ALARM_LOG, new Object(), alarm);
					}
				}
	
				@Override
				public void exception(LocalException ex) {
					((ErrorHandler)listener).reportError(ErrorCode.ICE_ERROR_GET_ALARM_LOG);
				}
			});
		} else {
			if (listener != null) {
				((ErrorHandler)listener).reportError(ErrorCode.ICE_ERROR_GET_ALARM_LOG);
			} else {
				Z41GuiMain.reportCommError(CommListener.CommError.CONNECTION_ERROR);
			}
		}
	}

	/**
	 * Success is ignored; only a failure reaches the listener.
	 */
	public void deleteDataLog(BoxId boxId) {
		if (panelPrx != null) {
	
			panelPrx.deleteDataHistory(boxId, new OnewayCallbackAdapter() {
	
				@Override
				public void exception(LocalException ex) {
					((ErrorHandler)listener).reportError(ErrorCode.ICE_ERROR_DELETE_DATA_LOG);
				}

				@Override
				public void response() {}
			});
		} else {
			if (listener != null) {
				((ErrorHandler)listener).reportError(ErrorCode.ICE_ERROR_DELETE_DATA_LOG);
			} else {
				Z41GuiMain.reportCommError(CommListener.CommError.CONNECTION_ERROR);
			}
		}
	}

	public void deleteAlarmLog() {
		if (panelPrx != null) {
			
			panelPrx.deleteAlarmLog(new OnewayCallbackBase() {
	
				@Override
				public void response() {}
	
				@Override
				public void exception(LocalException ex) {
					((ErrorHandler)listener).reportError(ErrorCode.ICE_ERROR_DELETE_ALARM_LOG);
				}
			});
		} else {
			if (listener != null) {
				((ErrorHandler)listener).reportError(ErrorCode.ICE_ERROR_DELETE_ALARM_LOG);
			} else {
				Z41GuiMain.reportCommError(CommListener.CommError.CONNECTION_ERROR);
			}
		}
	}

	/**
	 * The raw parameter bytes are passed to handleParameters unchanged.
	 */
	public void fetchParameters() {
		if (panelPrx != null) {
			
			panelPrx.getParams(new ByteArrayCallback() {
	
				@Override
				public void onResult(byte[] array) {
					((ErrorHandler)listener).handleParameters(array);
				}
	
				@Override
				public void exception(LocalException ex) {
					((ErrorHandler)listener).reportError(ErrorCode.ICE_ERROR_GET_PARAMETERS);
				}
			});
		} else {
			if (listener != null) {
				((ErrorHandler)listener).reportError(ErrorCode.ICE_ERROR_GET_PARAMETERS);
			} else {
				Z41GuiMain.reportCommError(CommListener.CommError.CONNECTION_ERROR);
			}
		}
	}

	/**
	 * Because the adapter and localProxy are static, this tears them down for every instance, and
	 * the next PanelProxy built creates new ones. After this, calls on this instance report
	 * through Z41GuiMain, since listener and panelPrx are null.
	 */
	public void dispose() {
		// Dispose adapter if it's still active
	    if (adapter != null) {
	        adapter.destroy();
	    }

		localProxy = null;

		// Release listener
		listener = null;

		// remove reference to the connection
		connection = null;
		
		// release context
		context = null;

		panelPrx = null;
		adapter = null;
	}

	/**
	 * Each of the seven type ids is added only when no factory is registered for it, because
	 * adding a duplicate id makes Ice throw AlreadyRegisteredException. The PropertyKVP id uses
	 * KvpProperty's factory.
	 */
	private void registerObjectFactories(Communicator communicator) {

		if (communicator.findObjectFactory("::Z41::PropertyTheme") == null) {
			communicator.addObjectFactory(PropertyTheme.getFactory(), "::Z41::PropertyTheme");
		}
		
		if (communicator.findObjectFactory("::Z41::PropertyTimer") == null) {
			communicator.addObjectFactory(PropertyTimer.getFactory(), "::Z41::PropertyTimer");
		}

		if (communicator.findObjectFactory("::Z41::PropertyPassword") == null) {
			communicator.addObjectFactory(PropertyPassword.getFactory(), "::Z41::PropertyPassword");
		}

		if (communicator.findObjectFactory("::Z41::PropertyColor") == null) {
			communicator.addObjectFactory(PropertyColor.getFactory(), "::Z41::PropertyColor");
		}
		
		if (communicator.findObjectFactory("::Z41::PropertyInfo") == null) {
			communicator.addObjectFactory(PropertyInfo.getFactory(), "::Z41::PropertyInfo");
		}
		
		if (communicator.findObjectFactory("::Z41::PropertyAlarm") == null) {
			communicator.addObjectFactory(PropertyAlarm.getFactory(), "::Z41::PropertyAlarm");
		}
		
		if (communicator.findObjectFactory("::Z41::PropertyKVP") == null) {
			communicator.addObjectFactory(KvpProperty.getFactory(), "::Z41::PropertyKVP");
		}
		
	}
}
