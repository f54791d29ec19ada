/*
 * Fetches the owner's status URL and marks the owner active only when the body reads ON in any
 * case, so a null reply or an exception leaves statusResponse null. When active, with a url given
 * and a launch count divisible by 12, it requests that url and then the report URL with app id,
 * platform 3 and network id. Any exception is printed and ends the run.
 */
package unnamed;

import java.util.Hashtable;

final class SuvActivationTask
  implements Runnable
{
  private final String url;
  private final AdsClient owner;

  SuvActivationTask(AdsClient owner, String url)
  {
    this.owner = owner;
    this.url = url;
  }

  public final void run()
  {
    try
    {
      this.owner.statusResponse = null;
      byte[] data = AdsClient.sendRequest(this.owner.getStatusUrl(), null);
      if (data != null)
        this.owner.statusResponse = new String(data);
      if ((this.owner.statusResponse != null) && 
        (this.owner.statusResponse.equalsIgnoreCase("ON")))
        this.owner.setActive(true);
      else
        this.owner.setActive(false);
      if ((this.url != null) && (this.owner.isActive()) && (AdsClient.getLaunchCount() % 12 == 0))
      {
        AdsClient.sendRequest(this.url, null);
        Hashtable params = new Hashtable();
        params.put("SMAppID", "" + this.owner.getAppId());
        params.put("PlatformID", "3");
        params.put("AdsNetworkID", this.owner.adsNetworkId);
        AdsClient.sendRequest(this.owner.getReportUrl(), params);
      } 
    } catch (Exception e) {
      System.out.println(" Exception  in handleInnerActiveSuv = " + e);
    } 
  }
}
