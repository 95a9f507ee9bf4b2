/*
 * Hosts the pages of a connected panel as fragments inside one container, under a status bar that
 * shows time, title and degrees. Control runs through the EventBus: onCreate registers for seven
 * event types, chooses the initial page and posts CHANGE_PAGE, which update() routes to changePage
 * and then, on the UI thread, to showPageFragment. Static fields (instance, active,
 * pageChangeInProgress, the protect-again timer) let other code request exit, report communication
 * errors or check readiness without holding a reference. Communication errors show a
 * non-cancelable dialog whose callback runs disconnectAndClose. Box protection is re-applied on
 * page changes or after a delay, depending on protectAgainMode.
 */
package com.selletra.z41.gui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import com.selletra.z41.MainActivity;
import com.selletra.z41.R;
import com.selletra.z41.base.FragmentActivityWithPassword;
import com.selletra.z41.base.ListActivityWithPassword;
import com.selletra.z41.comm.properties.kvp.PropertyLMultilanguage;
import com.selletra.app.gui.box.base.Z41Box.ProtectionLevel;
import com.selletra.z41.gui.comp.AlarmEntry.AlarmState;
import com.selletra.z41.gui.comp.AlarmQueue;
import com.selletra.z41.gui.comp.AlarmQueue.AlarmItem;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

import unnamed.BaseDialog;
import unnamed.Log2;
import unnamed.AlarmIndicator;
import unnamed.DeviceFamily;
import unnamed.PasswordBox;
import unnamed.BasePageController;
import unnamed.TextLocalizer;
import unnamed.DataPoint;
import unnamed.DialogManager;
import unnamed.UiThread;
import unnamed.CommListener;
import unnamed.EventBus;
import unnamed.EventBus.EventType;
import unnamed.PanelClickListener;
import unnamed.IconThemeManager;
import unnamed.IconThemeManager.ColorSet;
import unnamed.IconThemeManager.ThemeSection;
import unnamed.CommManager2;
import unnamed.PropertyBase;
import unnamed.ThemeSetting;
import unnamed.ViewUtils;
import unnamed.AlarmData;

public class Z41GuiMain extends FragmentActivityWithPassword implements PanelClickListener, EventBus.EventListener {

	/**
	 * PAGE modes re-protect boxes on every changePage, TIME modes start a delayed re-protection
	 * when protection is lifted, and TIME_PAGE does both; onCreate falls back to DISABLED when no
	 * mode is set.
	 */
	public enum ProtectAgainMode { Z41_SECURITY_PROTECT_AGAIN_TIME, Z41_SECURITY_PROTECT_AGAIN_PAGE, Z41_SECURITY_PROTECT_AGAIN_TIME_PAGE, Z41_SECURITY_PROTECT_AGAIN_DISABLED, Z41_SECURITY_PROTECT_AGAIN_MAX };

	private FragmentManager				fragmentManager;
	private FragmentTransaction			fragmentTransaction;
	/**
	 * Stays false until the first showPageFragment call, so the first page appears without fade
	 * animations.
	 */
	private boolean						firstTransaction = false;

	/**
	 * The live activity, set in onCreate and cleared in onPause or by the disconnect thread;
	 * static callers must check it for null.
	 */
	private static Z41GuiMain			instance = null;

	/**
	 * Makes exitToMain start MainActivity at most once per activity instance; onCreate resets it.
	 */
	private boolean						exitRequested = false;

	/**
	 * -1 means no page has been chosen yet, in which case onCreate falls back to the family's menu
	 * page.
	 */
	private Integer						currentPage = -1;

	private FrameLayout					mainContainer;

	TextView							timeView, degreesView;
	private TextView					titleView;

	private LinearLayout				statusBar;

	/**
	 * Consumed by onResume, which clears it and sets resumeSkipped instead.
	 */
	public static boolean				restartPending = false;
	public static boolean 				active = false;
	/**
	 * Set while a change to a non-menu page is pending; further non-menu requests are dropped
	 * until it is cleared by the menu page, a failed transaction, onPause or onResume.
	 */
	public static boolean				pageChangeInProgress = false;
	public static boolean				langInitialized = false;

	/**
	 * Posts to the main looper, whichever thread first loads this class.
	 */
	public static Handler 				timerHandler = new Handler(Looper.getMainLooper());
	/**
	 * Kept so the pending callback can be removed in onPause, in disconnectAndClose and before a
	 * new one is posted.
	 */
	public static Runnable 				protectAgainTimer;

	/**
	 * Last periodic alarm seen per "page-box" key, read and updated only by
	 * isRedundantPeriodicAlarm.
	 */
	private Map<String, AlarmItem> 		lastAlarms = new HashMap<String, AlarmItem>();

	public static int screenWidth;
	public static int screenHeight;

	private String						z41Name;

	private LinearLayout				alarmPopupContainer;
	/**
	 * Alarm popups are queued only while this is non-null; the ordinal-11 event creates it and the
	 * ordinal-10 event clears it.
	 */
	private AlarmQueue					alarmPopupView;

	/**
	 * Delay factor for startProtectAgainTimer, which waits protectAgainMinutes*10*1000 ms.
	 */
	public int							protectAgainMinutes = 0;

	public ProtectAgainMode				protectAgainMode;

	/**
	 * Supplies the page fragments and the data point indices that update() matches against;
	 * cleared when the activity closes.
	 */
	BasePageController							pageSet;

	/**
	 * Does nothing when no activity instance is alive.
	 */
	public static void requestExitToMain() {
		if(instance != null)
			instance.exitToMain();
	}

	private void exitToMain() {

		try {
			// Once set, later calls from the close menu item or from back on the menu page do
			// nothing until onCreate resets the flag.
			if(!exitRequested) {
				exitRequested = true;

				// Avoid to ask for password again
				ListActivityWithPassword.skipLock = true;

				EventBus.post(EventType.ON_PAUSE);

				Intent launch = new Intent(this, MainActivity.class);
				Object[] args = new Object[1];
				// The reorder flag is added only for releases before 4.4.4, such as 4.4.2.
				if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT && Build.VERSION.RELEASE.compareTo("4.4.4") < 0) {
					args[0] = Build.VERSION.RELEASE;
					launch.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				} else {
					args[0] = Build.VERSION.RELEASE;
				}
				startActivity(launch);
			}
		} catch(Exception e) {
			Log2.printException("[ZLOG] (Possible tgkill error?) EXCEP: ", e, System.out);
		}
	}

	public static void disconnectAndClose() {
		// Cleared first so that onDestroy, which closes only while active is true, doesn't repeat
		// the shutdown.
		active = false;

		if(instance != null) {

			try {
				if(protectAgainTimer != null)
					timerHandler.removeCallbacks(protectAgainTimer);
			} catch (Exception e) {
				Log2.error("SC: Exception trying to stop protectAgainTimer: ", e);
			}

			instance.unregisterObservers();
			instance.finish();

			// The caller blocks on join, so the disconnect is effectively synchronous; by the time
			// CommManager2.stop runs, pageSet and instance are cleared unless the join was
			// interrupted.
			Thread t = new Thread() {
			    public void run() {
			    	try {
			    		if(MainActivity.currentPanel != null) {
			    			CommManager2.disconnect(MainActivity.currentPanel);
			    		}
			    	} catch(Exception e) {
						Log2.error("SC: Exception trying to disconnect currentZ41: ", e);
					}

					if(instance != null) {
						instance.pageSet = null;
					}

					instance = null;
			    }
			};

			t.start();
			try {
				t.join();
			} catch (InterruptedException e) {
			}

			// The communication manager is stopped only after the panel disconnect has finished.
			CommManager2.stop();
		}

	}

	/**
	 * True when no activity is alive or the live one is paused.
	 */
	public static boolean isReady() {
		return instance == null || instance.paused;
	}

	@Override
	protected void attachBaseContext(Context newBase) {

		// Wrapping the base context routes view inflation in this activity through ViewPump.
		super.attachBaseContext(ViewPumpContextWrapper.Companion.wrap(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		com.selletra.z41.AppContext.setContext(this);
		setContentView(R.layout.activity_z41_main);

		//Inicializando variables de clase
		instance = this;
		exitRequested = false;
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		TypedValue tv = new TypedValue();
    	// The actionBarSize attribute resolves to a dimension resource id, which is then read as
    	// pixels.
    	com.selletra.z41.AppContext.getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
    	int actionBarHeight = com.selletra.z41.AppContext.getResources().getDimensionPixelSize(tv.resourceId);

    	// Usable height: screen height without the action bar, then reduced by 10% twice
    	screenHeight -= actionBarHeight;

    	// Example: 1920 px tall with a 112 px action bar gives 1808, then 1627, then 1464, since
    	// each cast truncates.
    	screenHeight = (int) (screenHeight*0.9F);
    	screenHeight = (int) (screenHeight*0.9F);

		active = true;

		// Non-cancelable, so the user can't dismiss an error dialog without its callback running.
		stateListener = new DialogManager();
		stateListener.setCancelable(false);

		registerObservers();

		fragmentManager = getSupportFragmentManager();

	    //Inicializando elementos de la vista necesitados de forma global
		timeView = 		(TextView) this.findViewById(R.id.main_bar_time);
		titleView = 	(TextView) this.findViewById(R.id.main_bar_title);
		degreesView = 	(TextView) this.findViewById(R.id.main_bar_degrees);
		statusBar = 	(LinearLayout) findViewById(R.id.z41statusbar);
		mainContainer = (FrameLayout) findViewById(R.id.z41_main_container);
		alarmPopupContainer = (LinearLayout) findViewById(R.id.z41alarm_popup);

		applyTheme();

        // Connected but without a DeviceFamily means the panel can't be described, so the A2 error
        // closes everything and setup stops here.
        if (CommManager2.isConnected() || CommManager2.isConnecting()) {
			if (DeviceFamily.getInstance() == null) {
				showCommError(R.string.COMM_ERROR_ALERT_MSG, "A2", CommListener.CommError.UNDEFINED.getErrorMessageId());
				return;
			}

			CommManager2.getInstance(this).setListener(this);
        } else {

        	// Unlike the branch above, this one doesn't return, so the initial page is still
        	// looked up and CHANGE_PAGE posted.
        	disconnectAndClose();
        }

        if (protectAgainMode == null) {
        //Definimos comportamiento por defecto
        	protectAgainMode = ProtectAgainMode.Z41_SECURITY_PROTECT_AGAIN_DISABLED;
        }

        Integer initialPage = 8;
        try {
        	// A fresh instance has currentPage -1 and so opens the family's menu page; any failure
        	// here, such as DeviceFamily being absent, shows the error and closes.
        	if (currentPage != -1) {
                initialPage = currentPage;
        	} else {
        		initialPage = DeviceFamily.getInstance().menuPosition;
        	}
        } catch(Exception e) {
        	stateListener.showDialog(R.string.COMM_ERROR_ALERT_MSG, CommListener.CommError.UNDEFINED.getErrorMessageId());
			UiThread.showToast(UiThread.getString( R.string.COMM_ERROR_ALERT_MSG ));
			disconnectAndClose();
			return;
        }

        Object[] args = new Object[1];
        args[0] = initialPage;

        // The page isn't shown directly: the posted CHANGE_PAGE reaches update(), registered
        // above, which calls changePage.
        EventBus.post(EventType.CHANGE_PAGE, null, initialPage);
	}


	@Override
	protected void onDestroy() {
		// Skipped when disconnectAndClose already ran, since that clears active.
		if (active) {
			disconnectAndClose();
		}

		super.onDestroy();

		// Communication is stopped only when MainActivity is gone as well.
		if(MainActivity.destroyed) {
			CommManager2.stop();
		}
	}
	
	@Override
	protected void onPause() {
		try {
			if(protectAgainTimer != null) {
				timerHandler.removeCallbacks(protectAgainTimer);
			}
		} catch (Exception e) {
			Log2.error("onPause: Exception trying to stop protectAgainTimer: ", e);
		}

		// Cleared so that a change left pending when the activity paused can't block later page
		// changes.
		EventBus.post(EventType.ON_PAUSE);
		pageChangeInProgress = false;
		super.onPause();

		// Auto-disconnecting panels are fully closed; otherwise only this activity is torn down
		// and the connection is kept.
		if(MainActivity.currentPanel.isAutoDisconnect()) {
			disconnectAndClose();
		} else {
			Object[] args = new Object[1];
			args[0] = (instance != null);
			if(instance != null) {
				instance.unregisterObservers();
				instance.finish();
				instance.pageSet = null;
				instance = null;
			}
		}
	}

	@Override
	protected void onResume() {

		// The context is set both before and after super.onResume so code running in either phase
		// sees this activity.
		com.selletra.z41.AppContext.setContext(this);

		EventBus.post(EventType.ON_RESUME);

	    if( restartPending ) {
			restartPending = false;
			resumeSkipped = true;
		}

	    super.onResume();

		com.selletra.z41.AppContext.setContext(this);
		// Requires intent extras; getExtras returning null would make the lookup throw.
		loadIntentExtras();
		CommManager2.getInstance(this);
		// Recomputed from the connection state; when neither connected nor connecting the activity
		// finishes.
		active = (CommManager2.isConnected() || CommManager2.isConnecting());

		if(!active) {
			finish();
		}

    	// Lets the password check work again once the activity is visible.
    	ListActivityWithPassword.skipLock = false;

		pageChangeInProgress = false;

	}

	/**
	 * The panel name from the intent becomes the action bar title; the id is read but only placed
	 * in a local array.
	 */
	public void loadIntentExtras(){
		Bundle extras = getIntent().getExtras();
		String z41ID = extras.getString("Z41_ID");

		z41Name = extras.getString("Z41_NAME");

		Object[] args = new Object[2];
		args[0] = z41ID;
		args[1] = z41Name;

		Object[] args2 = new Object[1];
		args2[0] = z41Name;

		// Set Action Bar Title

		ActionBar actionBar = getSupportActionBar();
	    if(actionBar != null) {
			ViewUtils.setActionBarOptions(actionBar, false, false);
		    actionBar.setTitle(z41Name);
	    }
	}


	@Override
	protected void onStart() {
		// Observers are registered before super.onStart, so events posted while starting are
		// already received.
		registerObservers();
		super.onStart();
	}

	@Override
	public void onLaunchRequested() {
		
	}

	/**
	 * Sets the title from the current page and has the page controller reload its texts; failures,
	 * such as pageSet not yet set, are only logged.
	 */
	protected void setTextLang() {
		try {
			Fragment frag = getPage(currentPage);
			if(frag != null)
				setTitle(((PageFragment)frag).getTitle());

			pageSet.reloadTexts();


		} catch (Exception e) {
			Log2.error("setTextLang: Exception setting lang. z41Data could be not initialized and app could be in unstable state. ", e);
		}
		return;
	}
	
	/**
	 * Returns null when no page controller has been set.
	 */
	public PageFragment getPage(int page) {
		if(pageSet != null)
			return pageSet.getPage(page);
		return null;
	}

	public void changePage(int page) {

		// Protection is applied before any of the checks below, so it runs even for requests that
		// are then dropped.
		protectCurrentPage();

		String msg = "changePage: Changing page " + page + " of " + DeviceFamily.getInstance().totalPages + ". pageChangeInProgress: " + pageChangeInProgress;


		//Si estamos en el menú, no nos bloqueamos a nosotros mismos
		if(page == DeviceFamily.getInstance().menuPosition)
				pageChangeInProgress = false;

        // Pages past the family's count are ignored; negative pages are not checked here.
        if((page >= DeviceFamily.getInstance().totalPages))
                return;

        if(pageChangeInProgress)
                return;

		currentPage = page;

		if(page != DeviceFamily.getInstance().menuPosition) {
			pageChangeInProgress = true;
		}

		//Todos los hilos que sean para Fragmentos serán también para HiloUI
		UiThread.post(new Runnable() {
			@Override
			public void run() {
				try {
					if ((currentPage != null) && (currentPage != -1)) {
						showPageFragment(currentPage);
					} else {
						// Null or -1 falls back to the menu page, clears the pending flag and
						// shows error code A1-b1.
						currentPage = DeviceFamily.getInstance().menuPosition;
						showPageFragment(currentPage);
						pageChangeInProgress = false;
						UiThread.showToast(UiThread.getString(R.string.COMM_ERROR_ALERT_MSG) + ". (error code: A1-b1)");
					}
				} catch (Exception e) {
					Log2.error("SC: Exception trying to change page to actualPage: ", e);
					// Any failure while showing a page is treated as a communication error
					// (A1-b2), which closes the activity.
					showCommError(R.string.COMM_ERROR_ALERT_MSG, "A1-b2", CommListener.CommError.UNDEFINED.getErrorMessageId());
				}
			}
		});

	}

	public void setPageSet(BasePageController pageSet) {
		this.pageSet = pageSet;
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * Reuses the fragment found by its position tag when one exists, otherwise adds the
	 * controller's fragment; a missing fragment still commits an empty transaction.
	 */
	public void showPageFragment(int position) { // for replacing inside the view and adding to backstack

		final String fragmentTag = Log2.concat("fragment_", position);
		
		// get the fragment manager so we can manipulate fragments
	    fragmentManager = getSupportFragmentManager();
	    // begin changes transaction
	    fragmentTransaction = fragmentManager.beginTransaction();
	    try {
		    if(firstTransaction) {

		    	//Animación por FadingIN y reaidng OUT
		    	fragmentTransaction.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out, R.anim.abc_fade_out, R.anim.abc_fade_in);

		    } else {
		    	firstTransaction = true;
		    }

		    Fragment frag = null;
		    frag = fragmentManager.findFragmentByTag(fragmentTag);

		    // A fragment that is new to the manager is added without a back stack entry.
		    if(frag == null) {

                Object[] args2 = new Object[2];
                args2[0] = position;
                args2[1] = fragmentTag;

                frag = getPage(position);

				if(frag != null) {
	                try {
						fragmentTransaction.add(R.id.z41_main_container, frag, fragmentTag);

	                } catch(Exception e) {
	                	pageChangeInProgress = false;

	                    Object[] args3 = new Object[2];
	                    args3[0] = frag;
	                    args3[1] = e;
	                }
				}

		    } else {

				// A fragment already known by tag replaces the container content and is recorded
				// on the back stack.
				fragmentTransaction.replace(R.id.z41_main_container, frag, fragmentTag);
				fragmentTransaction.addToBackStack(null);

			}

		    //Se añade el listener al comenzar el fragment
	    	if((frag != null) && (frag instanceof PageFragment)) {
	    		PageFragment pageFrag = ((PageFragment) frag);
	    		setTitle(pageFrag.getTitle());
	    		// The first page to resume in the process loads the language texts;
	    		// langInitialized is static, so later pages skip it.
	    		pageFrag.resumeTask = new Runnable() {

					@Override
					public void run() {
						if(!langInitialized) {
							setTextLang();
							langInitialized = true;
						}
					}

	    		};
	    	}

            // A failed commit clears the pending flag so the next page change is not blocked.
            try {
				fragmentTransaction.commit();
			} catch (Throwable th) {
				pageChangeInProgress = false;
			}
	    } catch (Exception e) {
	    	pageChangeInProgress = false;
	    }
	    	     
	}
	
	/**
	 * Only for families with security: pages from page1Position up to, but not including,
	 * controlPages get the protection, then the menu and configuration pages; any exception stops
	 * the rest silently.
	 */
	public void applyProtection(boolean apply, ProtectionLevel protectionLevel) {
        try {
            if ( DeviceFamily.getInstance().hasSecurity() ) {
                int i;
                for ( i = DeviceFamily.getInstance().page1Position; i < DeviceFamily.getInstance().controlPages; i++) {
                    PageFragment page = getPage( i );
                    if ( (page != null) ) {
                        page.setBoxesProtection( apply, protectionLevel );
                    }
                }

                PageFragment page = getPage( DeviceFamily.getInstance().menuPosition );
                page.setBoxesProtection( apply, protectionLevel );

                getPage( DeviceFamily.getInstance().configPosition ).setBoxesProtection( apply, protectionLevel );

                // LockPage
                if ( ((page.securityButton != null)) && (page.securityButton.security
                        != PasswordBox.SecurityLevel.DISABLED) && (page.securityButton.security.ordinal()
                    <= protectionLevel.ordinal() ) ) {
                    page.securityButton.setBottomLeftIcon(apply);
                }

                // Lifting protection in a TIME mode schedules it to be applied again after the
                // configured delay.
                if ( (!apply) && ((protectAgainMode == ProtectAgainMode.Z41_SECURITY_PROTECT_AGAIN_TIME) || (protectAgainMode == ProtectAgainMode
                    .Z41_SECURITY_PROTECT_AGAIN_TIME_PAGE)) ) {
                    startProtectAgainTimer();
                }
            }
        } catch ( Exception e ) {
        }
    }

    @Override
	public void update(Observable observable, Object data) {
    	if (data instanceof EventBus.Event) {

			EventBus.Event ev = (EventBus.Event) data;

			// Events are dispatched by the ordinal of their type
			switch (ev.type.ordinal()) {

				case 0: {

					applyTheme();

					break;
				}

				case 1: {

					Object p = ev.data.value;

					if ((p != null) && (p instanceof Integer)) {

						changePage((Integer)p);

					}

					break;
				}

				case 2: {

					Object p = ev.data.value;

					if(p instanceof DataPoint) {
						DataPoint point = (DataPoint) p;

						if((point != null) && (pageSet != null)) {
							// A point whose index is minX or minY updates the time display, and
							// only while the controller is enabled.
							if((point.getIndex() == pageSet.minX) || (point.getIndex() == pageSet.minY)) {

                                if ( pageSet.enabled ) {
                                    UiThread.post(new TimeUpdater(this, point));
                                }
							} else if((pageSet.maxX != Integer.MAX_VALUE) && (point.getIndex() == pageSet.maxX)) {
								final boolean on = pageSet.fahrenheit;
								UiThread.post(new TemperatureUpdater(this, point, on));
							} else if((pageSet.order != Integer.MAX_VALUE) && (point.getIndex() == pageSet.order)) {
								// fahrenheit is updated before the task is posted, so the task sees
								// the new value.
								pageSet.fahrenheit = point.getBoolean();

								UiThread.post(new ScaleUpdater(this));

							}
						}
					}

			    break;
				}

				case 3: {
			            Object t = ev.data.value;
			            // Payloads are tested in turn: ThemeSetting changes the icon theme,
			            // AlarmData feeds the popup queue, PropertyLMultilanguage reloads texts.
			            if ( (t != null) ) {
			                if ( !(t instanceof ThemeSetting) ) {
			                    if ( !(t instanceof AlarmData) ) {
			                        if ( t instanceof PropertyLMultilanguage  ) {
			                            TextLocalizer.setProperties( (PropertyLMultilanguage)t );

			                            String tempJSON = "JSON: " + TextLocalizer.toJson();


			                            // Texts are reloaded on the UI thread because setTextLang
			                            // changes views.
			                            UiThread.post( new Runnable() {
			                                @Override
			                                public void run() {
			                                    setTextLang();
			                                }
			                            });

			                        }
			                    } else {
			                        if ( alarmPopupView != null ) {
			                            AlarmData alarm = (AlarmData)t;
			                            PageFragment page = getPage( alarm.getPageNumber() );
			                                String pageName = page.getTitle();
			                                String boxName = page.getBox( alarm.getBoxNumber() ).getTitle();

			                            com.selletra.z41.gui.comp.AlarmEntry.AlarmState state;
			                            // Example: an enabled alarm that isn't active gives OK;
			                            // disabled gives OFF whatever its active flag.
			                            if ( (!alarm.isEnabled())) {
			                                state = com.selletra.z41.gui.comp.AlarmEntry.AlarmState.OFF;
			                            } else if ( (!alarm.isActive())) {
			                                state = com.selletra.z41.gui.comp.AlarmEntry.AlarmState.OK;
			                            } else {
			                                state = com.selletra.z41.gui.comp.AlarmEntry.AlarmState.ON;
			                            }
			                            boolean isRedundant = this.isRedundantPeriodicAlarm( pageName, alarm.getPageNumber(), boxName, alarm.getBoxNumber(), state );
			                            if ( !isRedundant ) {
			                                alarmPopupView.enqueue( pageName, alarm.getPageNumber(), boxName, alarm.getBoxNumber(), state );
			                            }
			                        }
			                    }
			                } else {
			                    int prevTheme = IconThemeManager.getInstance().getTheme().ordinal();
			                    ThemeSetting ts = (ThemeSetting)t;
			                    if ( ts.getTheme() != prevTheme ) {
			                        // A theme index out of range of ThemeFile is ignored, as is
			                        // one equal to the current theme.
			                        if ( ts.getTheme() < IconThemeManager.ThemeFile.values().length ) {
			                            IconThemeManager.getInstance().setTheme( IconThemeManager.ThemeFile.values()[ ts.getTheme() ] );
			                        }
			                    }
			                }
			            }
			    break;
					}

				case 5: {

			        Object p = ev.data.value;

			        if ( p instanceof BaseDialog ) {
			            BaseDialog dFrag = (BaseDialog)p;

						// A dialog already added isn't shown a second time.
						if ( (!dFrag.isAdded()) ) {
			                    dFrag.show( fragmentManager, dFrag.getDialogTag() );
			                }
			            }
					break;
				}

				case 10: {
					alarmPopupView = null;
					break;
				}

				case 11: {
					alarmPopupView = new AlarmQueue(alarmPopupContainer);
					break;
				}

				default: {
					break;
				}
			}
		} else {
			Object[] args = new Object[1];
			args[0] = data.getClass();
		}

	}

	/**
	 * Must list the same seven types as unregisterObservers, or the activity keeps receiving
	 * events after it closes.
	 */
	public void registerObservers() {

		EventBus.register(this, EventType.CHANGE_THEME);
		EventBus.register(this, EventType.CHANGE_PAGE);
		EventBus.register(this, EventType.OPEN_POPUP);
		EventBus.register(this, EventType.SET_PROPERTY);
		EventBus.register(this, EventType.TABLE_WRITE_OBJ);
		EventBus.register(this, EventType.START_INIT_PROPERTIES);
		EventBus.register(this, EventType.FINISH_INIT_PROPERTIES);
	}

	public void unregisterObservers() {

		EventBus.unregister(this, EventType.CHANGE_THEME);
		EventBus.unregister(this, EventType.CHANGE_PAGE);
		EventBus.unregister(this, EventType.OPEN_POPUP);
		EventBus.unregister(this, EventType.SET_PROPERTY);
		EventBus.unregister(this, EventType.TABLE_WRITE_OBJ);
		EventBus.unregister(this, EventType.START_INIT_PROPERTIES);
		EventBus.unregister(this, EventType.FINISH_INIT_PROPERTIES);
	}

	public static void reportCommError(CommListener.CommError err) {
    	// Reading instance once means a close that clears it after the null check can't make the
    	// call fail.
    	Z41GuiMain w = instance;
    	if(w != null) {
    		w.notifyCommError(err);
    	}
	}
    
	/**
	 * Used as the error dialog callback, so confirming the dialog closes the connection and the
	 * activity.
	 */
	public static class ExitRunnable implements Runnable {
		@Override public void run() {
            disconnectAndClose();
		}
	}

	@Override
	public void notifyCommError(CommListener.CommError err) {
			Object[] args = new Object[1];
			args[0] = err.toString();

		stateListener.setCallback( new ExitRunnable() );
        // Without internet the UNREACHABLE message replaces the reported error's own message.
        if (com.selletra.z41.utils.net.NetworkUtils.hasNoInternet()) {
            stateListener.showDialog(R.string.COMM_ERROR_ALERT_MSG, CommListener.CommError.UNREACHABLE.getErrorMessageId());
        } else {
		    stateListener.showDialog(R.string.COMM_ERROR_ALERT_MSG, err.getErrorMessageId());
        }

        // skipLock is set to the inverse of showingPassword, so the lock stays active only while a
        // password prompt is showing.
        if ( ListActivityWithPassword.showingPassword ) {
            ListActivityWithPassword.skipLock = false;
        } else {
            ListActivityWithPassword.skipLock = true;
        }
	}

	@Override
	public void notifyCommInit() {
	}	
	
	@Override
	public void onPropertySet(PropertyBase property) {

			// The property is republished on the bus so registered observers, this activity
			// included, handle it.
			EventBus.post(EventType.SET_PROPERTY, null, property);
			
			Object[] args = new Object[1];
			args[0] = String.valueOf(property);
	}

	public static void showCommError(int msgId, String errId, int errIdMsg) {

		// A new dialog manager replaces the shared one, and the method can run without a live
		// activity; it ends by closing the connection.
		stateListener = new DialogManager();
		stateListener.setCancelable(false);
    	stateListener.showDialog(msgId, errIdMsg);

    	UiThread.showToast(UiThread.getString(msgId) + ". (error code: " + errId + ")");

    	disconnectAndClose();
	}

	/**
	 * Needs the status bar views, so onCreate calls it only after looking them up.
	 */
	private void applyTheme() {
		
		ColorSet deviceColors = IconThemeManager.getInstance().getColorSet(ThemeSection.GENERAL);
		
        statusBar.setBackgroundColor( deviceColors.background );

        timeView.setTextColor( deviceColors.accent );
        titleView.setTextColor( deviceColors.accent );
        degreesView.setTextColor( deviceColors.accent );

		ViewUtils.setTextSizeScaled( timeView, R.dimen.z41textsize_medium );
		ViewUtils.setTextSizeScaled( titleView, R.dimen.z41textsize_large );
		ViewUtils.setTextSizeScaled( degreesView, R.dimen.z41textsize_medium );
		mainContainer.setBackgroundColor( deviceColors.background );
        

    }
    
    public boolean isRedundantPeriodicAlarm(String baseName, int basePrefix, String subName, int subPrefix, AlarmState state) {

		try {

			// Example: page 2 and box 5 give the key "2-5".
			String boxIDKey = basePrefix + "-" + subPrefix;

			// Only alarm boxes whose initLockedLayer returns true count as periodic; a box of
			// another type throws and the method returns false.
			boolean periodic = ((AlarmIndicator) pageSet.getPage(basePrefix).getBox(subPrefix)).initLockedLayer();

			boolean savePeriodic = true;
			boolean isRedundant = false;

			// Example for one periodic box: OFF then OFF makes the second redundant; OFF, ON, OFF
			// makes none redundant, because every periodic alarm overwrites the stored entry.
			if(periodic) {

				//Si la alarma es OFF, ir mirando en la tabla y ver si es redundante
				if(state == AlarmState.OFF) {

					if(lastAlarms.get(boxIDKey) != null) { 

						if((lastAlarms.get(boxIDKey).getPageLabel().equals(baseName)) && 
								(lastAlarms.get(boxIDKey).getPageNumber() == basePrefix) && 
								(lastAlarms.get(boxIDKey).getBoxLabel().equals(subName)) && 
								(lastAlarms.get(boxIDKey).getBoxNumber() == subPrefix) && 
								(lastAlarms.get(boxIDKey).getStatus() == state)) {

							String msg = "checkPeriodicAlarmRedundancy: periodic alarm with status off in page " + basePrefix
									+ " and box " + subPrefix
									+ " WAS CONSIDERED REDUNDANT cause matchs with last received periodic alarm with status off";

							isRedundant = true;
						} else {
							String msg = "checkPeriodicAlarmRedundancy: periodic alarm with status off in page " + basePrefix
									+ " and box " + subPrefix
									+ " was not considered redundant cause it doesn't match with last received periodic alarm with status off";
						}
					} else {
						String msg = "checkPeriodicAlarmRedundancy: alarm in page " + basePrefix + " and box " + subPrefix
								+ " was not considered redundant cause there wasn't any registered alarm yet, so it's considered the first of the session/connection, and will be also registered.";
					}
				} else {
					String msg = "checkPeriodicAlarmRedundancy: alarm in page " + basePrefix + " and box " + subPrefix
							+ " was not considered redundant cause its status is not OFF. Alarm will be registered as last received.";
				}

			} else {
				String msg = "checkPeriodicAlarmRedundancy: alarm in page " + basePrefix + " and box " + subPrefix
						+ " was not considered redundant cause is not periodic.";
				// Non-periodic alarms are never stored, so they never affect the periodic history.
				savePeriodic = false;
			}

			if(savePeriodic) {
				// AlarmItem is an inner class and needs an AlarmQueue instance; one with a null
				// container serves only as its outer object.
				lastAlarms.put(boxIDKey, (new AlarmQueue(null)).new AlarmItem(baseName, basePrefix, subName, subPrefix, state));
			}

			if(lastAlarms != null) {
				String msg = "     checkPeriodicAlarmRedundancy: RECENT ALARMS HASHTABLE: " + lastAlarms.toString();
			}

			return isRedundant;
		} catch(Exception e) {
			String msg = "checkPeriodicAlarmRedundancy: Exception checking redundancy of alarm in page " + basePrefix
					+ " and box " + subPrefix;
			return false;
		}

	}

	public void startProtectAgainTimer() {
		if((protectAgainMode == ProtectAgainMode.Z41_SECURITY_PROTECT_AGAIN_TIME) || (protectAgainMode == ProtectAgainMode.Z41_SECURITY_PROTECT_AGAIN_TIME_PAGE)) {


            try {

            	Object[] args = new Object[1];
            	args[0] = (protectAgainMinutes*10*1000);

            	// Only one timer is pending at a time. Example: protectAgainMinutes 5 gives a
            	// 50000 ms delay.
            	if(protectAgainTimer != null) {
            		timerHandler.removeCallbacks(protectAgainTimer);
            	}

            	protectAgainTimer = new Runnable() {

    				@Override
    				public void run() {
    					onProtectTimeout();
    				}
    			};

				timerHandler.postDelayed(protectAgainTimer, (protectAgainMinutes*10*1000)); //10 seconds for each minute

    		} catch (Exception e) {
            }

        }
    }

	/**
	 * Called on every changePage, so in PAGE modes the boxes lock again whenever the page changes.
	 */
	public void protectCurrentPage() {
		if( (protectAgainMode == ProtectAgainMode.Z41_SECURITY_PROTECT_AGAIN_PAGE) ||
				(protectAgainMode == ProtectAgainMode.Z41_SECURITY_PROTECT_AGAIN_TIME_PAGE)) {
            applyProtection(true, ProtectionLevel.BOX_PROTECTION_LEVEL_2);
        }
	}

	public void onProtectTimeout() {
		// The mode is checked again when the timer fires, so switching to PAGE or DISABLED before
		// then cancels the re-protection.
		if((protectAgainMode == ProtectAgainMode.Z41_SECURITY_PROTECT_AGAIN_TIME) || (protectAgainMode == ProtectAgainMode.Z41_SECURITY_PROTECT_AGAIN_TIME_PAGE)) {
            applyProtection(true, ProtectionLevel.BOX_PROTECTION_LEVEL_2);
        }
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu items for use in the action bar
		MenuInflater inflater = getMenuInflater();
		// The menu is inflated before super so the close item is in place when the base class
		// handles the menu.
		inflater.inflate(R.menu.z41, menu);
		
	    boolean result = super.onCreateOptionsMenu(menu);
		return result;
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
	    // Storing the new intent lets the following onResume read its extras through
	    // loadIntentExtras.
	    super.onNewIntent(intent);

	    // set the new intent as the activity intent
	    setIntent(intent);
	}
		

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
	    switch (item.getItemId()) {
	    	// The close item returns to MainActivity without disconnecting.
	    	case R.id.menu_close:
				exitToMain();
		      
				return true;
		   
		    default:
		        return super.onOptionsItemSelected(item);
	    }
	}

	@Override
	public void onBackPressed() {
		// Back on the menu page leaves to MainActivity; on any other page it returns to the menu,
		// which changePage always accepts.
		int menuPage = DeviceFamily.getInstance().menuPosition;
		if (currentPage == menuPage) {
			exitToMain();
	    } else {
			UiThread.playSound(UiThread.SoundType.TAP_BUTTON);
			EventBus.post(EventType.CHANGE_PAGE, null, menuPage);
	    }
	}
	
}
