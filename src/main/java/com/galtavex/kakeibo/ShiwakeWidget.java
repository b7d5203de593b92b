/*
 * Turns each placed home-screen widget into one button whose label and tap action come from
 * preferences that the configuration activity stores under keys ending in the widget id. On
 * update, a widget whose stored template id is LIST_NO opens Dummy. Mode 0 sends a click broadcast
 * back to this provider, and any other mode opens the intent Common builds for that template and
 * mode. The click broadcast makes onReceive save that widget's template under today's date, and
 * only if the save succeeds does it show a message, run the automatic backup and record an event.
 */
package com.galtavex.kakeibo;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class ShiwakeWidget extends AppWidgetProvider {
	String mstrShiwakeNoPre = "0";
	int mintAccount;
	
	SimpleDialog sdDialog;
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		PendingIntent pendingIntent = null;
		
		mintAccount = Common.getPrefInt("ACCOUNT");						//表示口座取得
		for (int appWidgetId : appWidgetIds) {
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_button);
			// LIST_NO marks a widget set up to show the template list rather than one template.
			if(Common.getPrefInt("SHIWAKE_WIDGET_ID" + appWidgetId) == ShiwakeWidgetConfig.LIST_NO){			//リスト表示の場合
                Intent intent = new Intent(context, Dummy.class);
                // Using the widget id as request code keeps each widget's PendingIntent separate,
                // since otherwise equal intents would share one.
                pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, 0);
                views.setOnClickPendingIntent(R.id.btWidget, pendingIntent);
                
                views.setTextViewText(R.id.btWidget, Common.getPrefString("SHIWAKE_WIDGET_NAME" + appWidgetId));
                appWidgetManager.updateAppWidget(appWidgetId, views);
			}
			else{
				int intMode = Common.getPrefInt("SHIWAKE_WIDGET_MODE" + appWidgetId);
				
				if(intMode == 0){			//１回のクリックで登録する場合
					Intent intent = new Intent();
					intent.setAction("com.galtavex.kakeibo.ACTION_WIDGET_CLICK");
					// The extra is how onReceive knows whose template to save.
					intent.putExtra("APPWIDGETID", appWidgetId);
					pendingIntent = PendingIntent.getBroadcast(context, appWidgetId, intent, 0);
					views.setOnClickPendingIntent(R.id.btWidget, pendingIntent);

					views.setTextViewText(R.id.btWidget, Common.getPrefString("SHIWAKE_WIDGET_NAME" + appWidgetId));
					appWidgetManager.updateAppWidget(appWidgetId, views);
				}
				else{
					Intent intent = Common.showShiwakeWidgetIntent(Common.getPrefInt("SHIWAKE_WIDGET_ID" + appWidgetId), intMode);
					// With no intent the widget is left without a click handler or a refreshed
					// label.
					if(intent == null){
						//何もしない
					}
					else{
						pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, 0);
						views.setOnClickPendingIntent(R.id.btWidget, pendingIntent);
						
						views.setTextViewText(R.id.btWidget, Common.getPrefString("SHIWAKE_WIDGET_NAME" + appWidgetId));
						appWidgetManager.updateAppWidget(appWidgetId, views);
					}
				}
			}			
		}
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {
    	String action = intent.getAction();
    	if (action.equals("com.galtavex.kakeibo.ACTION_WIDGET_CLICK")) {	//ボタン押下
            int intAppWidgetId = intent.getIntExtra("APPWIDGETID", -1);
            // -1 is the default for a missing extra, so nothing is saved then.
            if(intAppWidgetId != -1){
        		int intListId = Common.getPrefInt("SHIWAKE_WIDGET_ID" + intAppWidgetId);
            	if(Common.saveShiwakeByTemplate(Common.getTodayString(), intListId)){
            		Common.MessageLong(Common.getPrefString("SHIWAKE_WIDGET_NAME" + intAppWidgetId) + "を登録しましたよ。");
                	Common.autoBackup();			//自動バックアップ
                	Common.setEvent(context, "CLICK", "ShiwakeWidget", 0L);
            	}
            }
        }
        // Passing the intent on lets the base class route the standard widget broadcasts to
        // onUpdate.
        super.onReceive(context, intent);
    }	
}
