package com.solvato.preferences;

import java.util.prefs.PreferenceChangeEvent;

@SuppressWarnings("unused")
public class LightPreferences extends UMPreferences {

  private static LightPreferences instance = null;

  public synchronized static LightPreferences getInstance() {
    if (instance == null) instance = new LightPreferences();
    return instance;
  }

  private LightPreferences() {
    
  }

  private void init(){
    
  }
  @Override
  protected void createDefaultPreferences() {
    // Writing back each value just read stores the default for keys not yet present and leaves
    // stored values unchanged. The lightcontroller key is not written here.
    this.setMadrixEnabled(this.isMadrixEnabled());
    this.setMadrixHost(this.getMadrixHost());
    this.setMadrixPort(this.getMadrixPort());
  }

  @Override
  protected int getKeyCount() {
    return 4;
  }

  @Override
  public void preferenceChange(PreferenceChangeEvent evt) {
  }
  
  

  
  public String getMadrixHost(){
    return this.preferences.get("madrix.host", "127.0.0.1");
  }
  
  public int getMadrixPort(){
    return this.preferences.getInt("madrix.port", 80);
  }

  public void setMadrixHost(String argMadrixHost){
    this.preferences.put("madrix.host", argMadrixHost);
  }
  
  public void setMadrixPort(int argMadrixPort){
    this.preferences.putInt("madrix.port", argMadrixPort);
  }
  
  public boolean isMadrixEnabled(){
    return this.preferences.getBoolean("madrix.enabled", false);
  }

  public void setMadrixEnabled(boolean enabled){
    this.preferences.putBoolean("madrix.enabled", enabled);
  }
  
  public void setLightController(int argCtrl){
    this.preferences.putInt("lightcontroller", argCtrl);
  }
  
  public int getLightController(){
    return this.preferences.getInt("lightcontroller", 1);
  }

}
