/*
 * Runs when a widget is placed and lets the user bind it to one saved template or to the template
 * list. The list shows a fixed "show list" row, then every template from template2 sorted by
 * category order and template order. Tapping a row opens SimpleDialog. On OK, the name, id and
 * mode are written under this widget id, the same button ShiwakeWidget.onUpdate would build is
 * pushed to the widget, and RESULT_OK is returned with the id. If there are no templates, a
 * message is shown and the activity closes.
 */
package com.galtavex.kakeibo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;

public class ShiwakeWidgetConfig extends Activity {
    /**
     * Static so the anonymous click and dismiss listeners share them; vi keeps the tapped row
     * until the dialog is dismissed.
     */
    static SimpleDialog sdDialog;
    static RemoteViews rv;
    
    static ViewItem vi;
    ListView lvDialog;
    TextView tvTitle;
    
    /**
     * Left at 0 when the launching intent has no extras.
     */
    private int appWidgetId;
    String mstrText;
    int mintId;
    
	public static final String LIST_ID = "list";
	/**
	 * Stored as the template id so that ShiwakeWidget.onUpdate opens Dummy instead of saving.
	 */
	public static final int LIST_NO = -1;									//定型仕訳リスト表示の場合
	
	public static final String TEMPLATE_LIST = "定型仕訳\nリスト表示";
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            
		setContentView(R.layout.simple_dialog_list);
   		// Set first so that closing on any path, including Back, reports cancel and the host drops
   		// the unconfigured widget.
   		setResult(RESULT_CANCELED);									//設定完了まではキャンセル扱い

   		Bundle extras = getIntent().getExtras();
        if (extras != null) {
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }  
        
        // 0 is AppWidgetManager.INVALID_APPWIDGET_ID, which covers both a missing extra and a
        // missing bundle.
        if(appWidgetId == 0){
        	finish();
        }
        
        if(Common.getTableCount("template2") > 0){
      		tvTitle = (TextView)findViewById(R.id.tvTitle);
      		lvDialog = (ListView)findViewById(R.id.lvDialog);
      		
      		LinearLayout llButton = (LinearLayout)findViewById(R.id.llButton);
      		// The button row is hidden because a choice is made by tapping a list row.
      		llButton.setVisibility(View.GONE);
      		
      		tvTitle.setText("定型仕訳");
      		
      		//------------------------------------------------------------------------------------
    	    MyAdapter adapter = new MyAdapter(this, R.layout.simple_dialog_list_layout);
    	    adapter.add(new ViewItem("定型仕訳リストを表示する", LIST_NO));

    	    // GROUP BY template_no folds the rows the join yields into one per template.
    	    String sql = 
    	    		"SELECT  temp.template_no, temp.template_name" +
     	    		" FROM template2 temp " +
     	    		" INNER JOIN template_kbn kbn " +
     	    		" ON temp.template_kbn_no = kbn.template_kbn_no" +
     	    		" GROUP BY temp.template_no" +
     	    		" ORDER BY kbn.sort, temp.sort";

    	    DBKakeibo.open(this);				//DBハンドルオープン
            Cursor c1 = DBKakeibo.getCursorSQL(sql, null);
            // moveToFirst returns false on an empty result, so only the list row remains; column 1
            // is the name, column 0 the number.
            for(boolean blNext = c1.moveToFirst(); blNext; blNext=c1.moveToNext()){
        	    adapter.add(new ViewItem(c1.getString(1), c1.getInt(0)));
            }
            c1.close();
            
    	    lvDialog.setAdapter(adapter);
    	    //------------------ dialog list 追加 -------------------------

    	    lvDialog.setOnItemClickListener( 
    	    		new AdapterView.OnItemClickListener(){

    	    			@SuppressLint("NewApi")
    	    			@Override 
    	    			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	    				vi = (ViewItem)((ListView) parent).getItemAtPosition(position);			//itemからView取得
    	     				
    	    				// The tapped label is passed as the text and its id selects the
    	    				// template.
    	    				sdDialog = new SimpleDialog(ShiwakeWidgetConfig.this, Common.getMainAccount(), 39, new String[]{vi.strText}, vi.intId);
    	    				sdDialog.setOnDismissListener(new DialogInterface.OnDismissListener()					//リスナー登録
    	    				{public void onDismiss(DialogInterface dialog)
    	    					{if(sdDialog.getOkCancel() == CS.OK){				//「OK」の場合処理される
    	    						PendingIntent pendingIntent = null;
    	    	    						
    	    						if(vi.intId == LIST_NO){
    	    							Common.setPref("SHIWAKE_WIDGET_NAME" + appWidgetId, sdDialog.getText());
    	    							Common.setPref("SHIWAKE_WIDGET_ID" + appWidgetId, vi.intId);
    	    							// onUpdate's list branch never reads the mode, so this
    	    							// value only fills the key.
    	    							Common.setPref("SHIWAKE_WIDGET_MODE" + appWidgetId, " ");

    	    			                rv = new RemoteViews(ShiwakeWidgetConfig.this.getPackageName(), R.layout.widget_button);
    	    		                   	Intent intent = new Intent(ShiwakeWidgetConfig.this, Dummy.class);
    	    		                   	pendingIntent = PendingIntent.getActivity(ShiwakeWidgetConfig.this, appWidgetId, intent, 0);
    	    						}
    	    						else{
    	    							Common.setPref("SHIWAKE_WIDGET_NAME" + appWidgetId, sdDialog.getText());
    	    							Common.setPref("SHIWAKE_WIDGET_ID" + appWidgetId, vi.intId);
    	    							// The mode from the dialog decides the tap action: 0 saves
    	    							// at once, anything else opens a screen.
    	    							Common.setPref("SHIWAKE_WIDGET_MODE" + appWidgetId, sdDialog.getWidgetShiwake());
    	    							
    	    							
    	    			                rv = new RemoteViews(ShiwakeWidgetConfig.this.getPackageName(), R.layout.widget_button);

    	    	    					if(sdDialog.getWidgetShiwake() == 0){
    	    		                	// Aimed directly at the provider with the same action and
    	    		                	// widget-id extra that its onReceive checks.
    	    		                	Intent intent = new Intent(ShiwakeWidgetConfig.this, ShiwakeWidget.class);

    	    		                	intent.setAction("com.galtavex.kakeibo.ACTION_WIDGET_CLICK");
    	    		                	intent.putExtra("APPWIDGETID", appWidgetId);

    	    		                	pendingIntent = PendingIntent.getBroadcast(ShiwakeWidgetConfig.this, appWidgetId, intent, 0);
    	    	    					}
    	    	    					else{
    	    		                	Intent intent = Common.showShiwakeWidgetIntent(vi.intId, sdDialog.getWidgetShiwake());
    	    		                	pendingIntent = PendingIntent.getActivity(ShiwakeWidgetConfig.this, appWidgetId, intent, 0);
    	    	    					}
    	    						}

    	    	    					
    	    	    					// Every branch above sets pendingIntent, so the button
    	    	    					// always gets a handler here.
    	    	    					rv.setOnClickPendingIntent(R.id.btWidget, pendingIntent);
    	    		                	
    	    						rv.setTextViewText(R.id.btWidget, sdDialog.getText());

    	    	            		// setTextViewTextSize exists only from API 16, so older
    	    	            		// devices keep the layout's text size; the size is taken from
    	    	            		// the dialog's getNo in sp.
    	    	            		if(android.os.Build.VERSION.SDK_INT >= 16){								
    	    	            			rv.setTextViewTextSize(R.id.btWidget, TypedValue.COMPLEX_UNIT_SP, sdDialog.getNo());
    	    	            		}
    	    	    					
    	    	    					AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(ShiwakeWidgetConfig.this);
    	    	        			mAppWidgetManager.updateAppWidget(appWidgetId, rv);
    	    	        			
    	    	    					// The host expects the widget id back in the result to
    	    	    					// confirm which widget was configured.
    	    	    					Intent intentResultValue = new Intent();
    	    	    					intentResultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
    	    	    					ShiwakeWidgetConfig.this.setResult(RESULT_OK, intentResultValue);
    	    	    					ShiwakeWidgetConfig.this.finish();
    	    					}
    	    					}
    	    				});
    	    				sdDialog.show();
    	    			}
    	    		}
    	    );
        }
        else{
        	Common.MessageLong("定型仕訳が登録されていません。");
        	// With no templates there is nothing to bind, so the activity ends with the cancel
        	// result set above.
        	finish();					//定型仕訳がない場合
        }
    }
    
	/**
	 * Pairs a row label with its id, a template number or LIST_NO; the outer class can read the
	 * private fields.
	 */
	public class ViewItem {
		private ViewItem(String strText, int intId){
			this.strText = strText;
			this.intId = intId;
		}
		private String strText;
		private int intId;
	}

	private class MyAdapter extends ArrayAdapter<ViewItem>{
		private int intResourceId;
		private Activity acContext;

		public MyAdapter(Activity parent, int resource){
			super(parent, resource);
			this.intResourceId = resource;
			this.acContext = parent;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent){
			View view = convertView;
			// A recycled row view is reused, and a new one is inflated only when none is passed
			// in.
			if(view == null){
				LayoutInflater inflater = acContext.getLayoutInflater();
				view = inflater.inflate(intResourceId, null);
			}
			
			TextView txView = (TextView)view.findViewById(R.id.message);
			// Only the label is shown; the id stays on the item for the click handler.
			txView.setText(getItem(position).strText);

			return view;
		}
	}
	
}
