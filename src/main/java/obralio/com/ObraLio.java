/*
 * Runs the main route search screen, where three station fields with autocomplete (departure,
 * arrival, via) gather a search. The history buttons open Lireki with request codes 0, 1 and 2,
 * and onActivityResult writes the chosen entry back into the matching field. The search button
 * combines the trimmed, URL-encoded station names, the date and time array from TimeClass and the
 * transport flags from Getsettei into two query URLs for the transit search service, then hands
 * them to Listclass. A TextWatcher on the departure and arrival fields enables the time and search
 * buttons only while both fields hold text.
 */
package obralio.com;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import java.net.URLEncoder;

public class ObraLio extends Activity implements View.OnClickListener,TextWatcher
{
AutoCompleteTextView 出発地,到着地,経由地;
Button 出発履歴,到着履歴,経由履歴,検索日時,検索開始,駅名入替,全クリア,メニュ;
String [] 時間;
//メニュー
private static final int MENU_ID_MENU1 = Menu.FIRST + 1;
private static final int MENU_ID_MENU2 = Menu.FIRST + 2;
private static final int MENU_ID_MENU3 = Menu.FIRST + 3;
public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // One adapter over Trainname.dataList is shared by all three fields, so every field offers
        // the same station suggestions.
        ArrayAdapter<String> adapter=new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,Trainname.dataList);
        //出発地
        出発地=(AutoCompleteTextView)findViewById(R.id.出発autoCompleteTextView);
        出発地.addTextChangedListener(this);
        出発地.setAdapter(adapter); 
        出発地.setThreshold(0);
        //到着地
        到着地=(AutoCompleteTextView)findViewById(R.id.到着autoCompleteTextView2);
        到着地.addTextChangedListener(this);
        到着地.setAdapter(adapter);	
        到着地.setThreshold(0);
	//経由地
        経由地=(AutoCompleteTextView)findViewById(R.id.経由autoCompleteTextView3);
        // The via field gets no text listener because it is optional and never affects whether the
        // time and search buttons are enabled.
        経由地.setAdapter(adapter);
        経由地.setThreshold(0);
        //履歴
        出発履歴=(Button)findViewById(R.id.履歴button1);
        出発履歴.setOnClickListener(this);
        到着履歴=(Button)findViewById(R.id.履歴button2);
        到着履歴.setOnClickListener(this);
        経由履歴=(Button)findViewById(R.id.履歴button3);
        経由履歴.setOnClickListener(this);
        //時間設定
        検索日時=(Button)findViewById(R.id.時間設定);
        検索日時.setOnClickListener(this);
        //検索開始
        検索開始=(Button)findViewById(R.id.検索);
        検索開始.setOnClickListener(this);
        //駅名入替え
        駅名入替=(Button)findViewById(R.id.入れ替え);
        駅名入替.setOnClickListener(this);
        //全クリア
        全クリア=(Button)findViewById(R.id.クリア);
        全クリア.setOnClickListener(this);
        //データ取得(TimeClass)
        時間= TimeClass.getdate();
        String DAY= TimeClass.getweekday();
        // 時間 keeps the array from TimeClass; indexes 0 to 2 fill the year, month and day label
        // here. The search reads it again, so it leaves at the time the button is pressed.
        検索日時.setText(時間[0]+"年"+時間[1]+"月"+時間[2]+"日"+"  "+"("+DAY+")"+"\n"+"現在時刻発");
        }

	public boolean onCreateOptionsMenu(Menu menu) 
		{
		menu.add(0, MENU_ID_MENU1, 0, "時刻表");
		menu.add(0, MENU_ID_MENU2, 0, "運行情報");
		menu.add(0, MENU_ID_MENU3, 0, "設定");
		return super.onCreateOptionsMenu(menu);
		}

	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Unknown item ids leave ret false, so the menu event is reported as unhandled.
		boolean ret = false;
		switch (item.getItemId())
		{
	    	case MENU_ID_MENU1:
	    	ret = true;
	    	Intent i = new Intent(this,Jikokuhyou.class);
	    	startActivity(i);
	    	break;
			
	    	case MENU_ID_MENU2:
	    	ret = true;
	    	Intent ii = new Intent(this,Unnkoujyouhou.class);
	    	startActivity(ii);
	    	break;
	    
	    	case MENU_ID_MENU3:
	    	ret = true;
	    	Intent iii = new Intent(this,Usesetting.class);
	    	startActivity(iii);
	    	
	    	break;
	    	}
    	return ret;
    }
	@Override
    //全クリックリスナー
    public void onClick(View v)
    {
    	// Every click reads and encodes all three fields, even for swap and clear, which use only
    	// the raw values.
    	String from =出発地.getText().toString().trim();
    	String to =到着地.getText().toString().trim();
    	String via=経由地.getText().toString().trim();
    	
    	//エンコード(出発、到着、経由地)
    	String from2=URLEncoder.encode(from);
    	String to2=URLEncoder.encode(to);
    	String via2=URLEncoder.encode(via);
    	
    if(v==駅名入替)
    	{
    	//駅名入替
    	出発地.setText(to);
    	// The swap writes back trimmed text, so surrounding spaces are dropped and the via field
    	// is left as it is; each setText also runs afterTextChanged.
    	到着地.setText(from);
    	}
    else if(v==全クリア)
       {
       //全クリア
       出発地.getText().clear();
       // Clearing the Editable directly also fires the watcher, which then disables the time and
       // search buttons.
       到着地.getText().clear();
       経由地.getText().clear();
       }
       else if (v == 検索日時)
	 {
	 //時間設定
	 Intent i=new Intent(this,Seting.class);
	 
			     // Seting receives each station twice: URL-encoded under a, b and c, and raw under
			     // a1, b1 and c1.
			     i.putExtra("a",from2);
			     i.putExtra("b",to2);
			     i.putExtra("c",via2);
	         i.putExtra("a1",from);
		     i.putExtra("b1",to);
	         i.putExtra("c1",via);
		     startActivity(i);
	}//履歴を取得
       else if (v==出発履歴||v==到着履歴||v==経由履歴)
	   {
	   //入力履歴
	   Intent i=new Intent(this,Lireki.class);
	   // The request code a (0 departure, 1 arrival, 2 via) must match the branches in
	   // onActivityResult, while the 履歴 extra tells Lireki which history list to load.
	   int a=0;
	   if(v==出発履歴)
	   {
	   	i.putExtra("履歴","出発");
	   }
	   else if(v==到着履歴)
	    {
	   	i.putExtra("履歴","到着");
	    	a=1;
	    }
	    else if(v==経由履歴)
	    {
	    	i.putExtra("履歴","経由");
	    	a=2;
	    }
	   startActivityForResult(i,a);
	   }
	   //検索開始
	   else if (v==検索開始)
	   {
	   時間= TimeClass.getdate();
	   StringBuffer 分編集=new StringBuffer();
	   分編集.append(時間[4]);
	   // Inserting after the first character splits the minute string across two parameters, e.g.
	   // "35" becomes "3&m2=5", so the URL reads "&m1=3&m2=5".
	   分編集=分編集.insert(1,"&m2=");
	   String url,url2;
	   // Both strings hold the same transport flags; url uses element 0 (shinkansen flag first)
	   // and url2 uses element 1 (shinkansen flag last).
	   String [] usdata=Getsettei.利用情報(getSharedPreferences("preferenceTest",MODE_PRIVATE));
	
	   //URL表示用
	   url="http://transit.map.yahoo.co.jp/search/result?"
	   +"from="
	   +from2
	   +"&to="
	   +to2
	   +"&via="
	   +via2
	   +usdata[0]
	   +"&ym="
	   +時間[0]+時間[1]
	   +"&d="
	   +時間[2]
	   +"&hh="
	   +時間[3]
	   +"&m1="
	   +分編集
	   +"&type=1&ws=2&s=0&ost=0&ei=utf-8&x=73&y=21&kw="
	   +to2;
	   //JSON取得用
	   url2="http://transit.map.yahoo.co.jp/search/result?from="
	   +from2
	   +"&to="
	   +to2
	   +"&via="
	   +via2
	   +"&flat=&flon=&tlat=&tlon=&fnum=&tnum=&ym="
    	   +時間[0]+時間[1]
    	   +"&d="
    	   +時間[2]+"&hh="+時間[3]
    	   +"&m1="+分編集
    	   + usdata[1]
    	   +"&type=1&s=0&ws=2&fl=4&tl=6&out"
    	   +"=json&ei=utf-8&ost=0&flatlon=&tlatlon=&out_y=&mtf="
    	   +"&no="+to2;
    	   
    	   // Listclass gets both URLs plus the raw station names, with url2 being the one that
    	   // asks for JSON output.
    	   Intent i=new Intent(this,Listclass.class);
    	   i.putExtra("url",url);
    	   i.putExtra("url2",url2);
    	   i.putExtra("出発text",from);
    	   i.putExtra("到着text",to);
    	   i.putExtra("経由text",via);
	   startActivity(i);
	   }
	   }

    //別の画面から戻ってきた時の処理
    protected void onActivityResult(int requestCode,int resultCode, Intent data)
    {
        //履歴
        if(requestCode==0)
        {
       	 // Only RESULT_OK fills the field, so backing out of the history screen leaves the current
       	 // text as it is.
       	 if (resultCode == RESULT_OK)

            {
       	 出発地.setText(data.getCharSequenceExtra("item"));

            }
       }//履歴
       else  if(requestCode==1)
       {
       	 if (resultCode == RESULT_OK)
            {
       	 	到着地.setText(data.getCharSequenceExtra("item"));
            }
        }
       else  if(requestCode==2)
       {
       	 if (resultCode == RESULT_OK)
            {
       	 	経由地.setText(data.getCharSequenceExtra("item"));
            }
        }
    }
    public void afterTextChanged(Editable s) 
      {
    	// Both watched fields share this handler, so it checks both lengths whatever field
    	// changed.
    	if((出発地.length()==0 || 到着地.length()==0))
    	  {
    	  検索日時.setEnabled(false);
	  検索開始.setEnabled(false);
	  }else{
	  	検索日時.setEnabled(true);
		検索開始.setEnabled(true);
		}
      }
    
    public void beforeTextChanged(CharSequence s,int start, int count, int after) 
    {}
    
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {}
}
