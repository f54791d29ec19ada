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

  /**
   * A thrown exception is printed and skips setActive, so the previous active state is kept.
   */
  public final void run()
  {
    try
    {
      this.owner.statusResponse = null;
      byte[] data = AdsClient.sendRequest(owner, AdsClient.getStatusUrl(owner), null);
      if (data != null)
        this.owner.statusResponse = new String(data);
      // Only "ON", in any case, activates. A null or failed response deactivates.
      if ((this.owner.statusResponse != null) && 
        (this.owner.statusResponse.equalsIgnoreCase("ON")))
        AdsClient.setActive(owner, true);
      else
        AdsClient.setActive(owner, false);
      // This fires only on launch counts that are multiples of 12 (0, 12, 24…).
      if ((this.url != null) && (AdsClient.isActive(owner)) && (AdsClient.getLaunchCount() % 12 == 0))
      {
        AdsClient.sendRequest(owner, this.url, null);
        Hashtable params = new Hashtable();
        params.put("SMAppID", new StringBuffer().append("").append(AdsClient.getAppId(owner)).toString());
        params.put("PlatformID", "3");
        params.put("AdsNetworkID", this.owner.adsNetworkId);
        AdsClient.sendRequest(owner, AdsClient.getReportUrl(owner), params);
      } 
    } catch (Exception e) {
      System.out.println(new StringBuffer().append(" Exception  in handleInnerActiveSuv = ").append(e).toString());
    } 
  }
}
