package zallanex.alwaysondisplay.amoledclockondisplay.aod_ServicesandReceiver;

/**
 * The always-on service under the name it is started by below Android O, where it runs as a plain
 * started service.
 */
public class Service_Toshow_Watch extends ToShowWatchOnOreo {
}
