/*
 * Lets the user pick a date, time, walking speed, sort order and search type for a route between
 * stations passed in by intent, then opens Listclass with two search URLs. onCreate reads the
 * station ids (extras a, b, c) and their display labels (a1, b1, c1). It fills each spinner and
 * presets it from TimeClass.getdate(). The 現在時刻 button resets the date and time spinners to now,
 * and the 検索開始 button turns the current selections into query parameters.
 */
package obralio.com;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

//探索日付

public class Seting extends Activity implements View.OnClickListener{
	//ラベルテキストの格納
	String fromText;
	String toText;
	String viaText;
    //GETでやり取りするＩＤ
	String fromStation;
	/**
	 * Ids sent as the from, to and via query values; the via id may be empty, which changes the
	 * header label.
	 */
	String toStation;
	String viaStation;
	Button 現在時刻;
	Button 検索開始;
	Spinner 年月;
	Spinner 日;
	Spinner 時;
	Spinner 分1;
	Spinner 分2;
    Button 日付設定;
    Button 時刻設定;
	Spinner 歩く速度;
	Spinner 表示順序;
	Spinner 探索;
	
	 /**
	  * A spinner position equals the day minus one, so onCreate selects index day-1 from the
	  * padded day string.
	  */
	 String[] dayNames={"01日","02日","03日","04日","05日","06日","07日","08日","09日","10日",
			 "11日","12日","13日","14日","15日","16日","17日","18日","19日","20日",
			 "21日","22日","23日","24日","25日","26日","27日","28日","29日","30日","31日"};
	 String[] hourNames={"00","01","02","03","04","05","06","07","08","09","10","11","12","13",
         "14","15","16","17","18","19","20","21","22","23"};
	 /**
	  * Minutes are picked as two digits, tens then ones, so any minute from 00 to 59 is one pair
	  * of positions; getfunn turns the current minute into those two indexes.
	  */
	 String[] minuteTensNames={"0","1","2","3","4","5"};
	 String[] minuteOnesNames={"0","1","2","3","4","5","6","7","8","9"};
	 String[] 歩く速度st={"急いで歩く","少しゆっくり歩く","普通に歩く","ゆっくり歩く"};
	 String[] 表示順序st={"到着が早い順","料金が安い順","乗り換え回数順"};
	 String[] 探索方法={"到着時刻","出発時刻","終点","始発"};
	/** Called when the activity is first created. */
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sab2);
        TextView 区間 =(TextView)findViewById(R.id.TextView01);
		Intent intent = getIntent();
		fromStation=intent.getStringExtra("a");
		toStation=intent.getStringExtra("b");
		viaStation=intent.getStringExtra("c");
		
		fromText=intent.getStringExtra("a1");
		toText=intent.getStringExtra("b1");
		viaText=intent.getStringExtra("c1");
		
		// An empty via id shows from～to; any other value puts the via label between them.
		if(viaStation.length()==0){
		区間 .setText(fromText+"～"+toText);
		}else{
		区間 .setText(fromText+"～"+viaText+"～"+toText);}
		
		現在時刻 = (Button) findViewById(R.id.Button03);
		現在時刻.setOnClickListener(this);
		
		検索開始 = (Button) findViewById(R.id.stButton);
		検索開始.setOnClickListener(this);
        //現在の日付をnewする
        String[] 時間=TimeClass.getdate();
        //年月計算
        String[] getnendoList=TimeClass.get年月日(時間);
        //分絡み計算
        int[] funn=getfunn(時間[4]);
		//spinnerの設定
		年月=(Spinner)findViewById(R.id.Spinner01);
		年月.setAdapter(new ArrayAdapter<String>(this,R.xml.html,getnendoList));
		// get年月日 lists the previous month first, so index 1 is the current month.
		年月.setSelection(1);
		
		日=(Spinner)findViewById(R.id.Spinner02);
		日.setAdapter(new ArrayAdapter<String>(this,R.xml.html,dayNames));
		// e.g. day "07" parses to 7 and selects index 6, which is "07日".
		日.setSelection(Integer.valueOf(時間[2])-1);
		
		時=(Spinner)findViewById(R.id.Spinner03);
		時.setAdapter(new ArrayAdapter<String>(this,R.xml.html,hourNames));
		// The padded hour "00" to "23" parses straight to its own index in hourNames.
		時.setSelection(Integer.valueOf(時間[3]));
		
		分1=(Spinner)findViewById(R.id.Spinner04);
		分1.setAdapter(new ArrayAdapter<String>(this,R.xml.html,minuteTensNames));
		分1.setSelection(funn[0]);
		
		分2=(Spinner)findViewById(R.id.Spinner05);
		分2.setAdapter(new ArrayAdapter<String>(this,R.xml.html,minuteOnesNames));
		分2.setSelection(funn[1]);
		
		歩く速度 = (Spinner)findViewById(R.id.spinner1);
		歩く速度.setAdapter(new ArrayAdapter<String>(this,R.xml.html,歩く速度st));
		歩く速度.setSelection(2);
		
		表示順序 = (Spinner)findViewById(R.id.spinner2);
		表示順序.setAdapter(new ArrayAdapter<String>(this,R.xml.html,表示順序st));
		表示順序.setSelection(0);
		
		探索 = (Spinner)findViewById(R.id.探索方法1);
		探索.setAdapter(new ArrayAdapter<String>(this,R.xml.html,探索方法));
		探索.setSelection(1);
	}
		/**
		 * Splits a two-digit minute string into its tens and ones digits, e.g. "05" gives {0, 5},
		 * which are also the positions in minuteTensNames and minuteOnesNames; the string needs at
		 * least two characters, as getdate's padded minute has.
		 */
		public int[] getfunn(String minute){
			int first=Integer.valueOf(minute.substring(0, 1));
			int second=Integer.valueOf(minute.substring(1, 2));
	        int[] minutes={first,second};
	        return minutes;        
		}

	@Override
	public void onClick(View v) {
		
		//自分の時間に設定に対する反応
		
		if(v==現在時刻){
		    //現在の日付をnewする
	        String[] 時間=TimeClass.getdate();
	        int[] funn=getfunn(時間[4]);
			
	        // Only the date and time spinners are reset; walking speed, sort order and search type
	        // keep the user's choices.
	        年月.setSelection(1);
			日.setSelection(Integer.valueOf(時間[2])-1);
			時.setSelection(Integer.valueOf(時間[3]));
			分1.setSelection(funn[0]);
			分2.setSelection(funn[1]);
			
		}else if(v==検索開始){
            
			int type;
			
			String ym=(String) 年月.getSelectedItem();
			String d=(String) 日.getSelectedItem();
			String hh=(String) 時.getSelectedItem();
			String m1=(String) 分1.getSelectedItem();
			String m2=(String) 分2.getSelectedItem();
			// Removes every non-digit character, so the month label becomes its year and month
			// digits run together and "07日" becomes "07".
			ym=ym.replaceAll("[^0-9]+?","");
			d=d.replaceAll("[^0-9]+?","");
			
			SharedPreferences pref = getSharedPreferences("preferenceTest" , MODE_PRIVATE);
			// usdata[0] goes into the first URL and usdata[1] into the second, each at its own spot
			// in the query.
			String[] usdata=Getsettei.利用情報(pref);
			
			type=探索.getSelectedItemPosition();
			// Position 0 (到着時刻) is sent as type 4; positions 1 to 3 are sent unchanged.
			if(type==0){type=4;}
			
			int ws=歩く速度.getSelectedItemPosition();
			// Likewise the first walking speed is sent as 4 and the others as their position, e.g.
			// the default 普通に歩く at position 2 sends ws=2.
			if(ws==0){ws=4;} 
			
			// Builds the result-page query. url2 below asks for the same search with out=json,
			// and Listclass receives both.
			String url="http://transit.map.yahoo.co.jp/search/result?" +
					"from="+fromStation+
					"&to="+toStation+
					"&via="+viaStation+
					usdata[0]+
					"&ym="+ym+
					"&d="+d+
					"&hh="+hh+
					"&m1="+m1+
					"&m2="+m2+
					"&type="+type+
					"&ws="+ws+
					"&s="+表示順序.getSelectedItemPosition()+
					"&ost=0&ei=utf-8&x=0&y=0&kw=" +
					toStation;
			// Same selections as url, but with fixed fl and tl values, empty coordinate fields,
			// usdata[1] placed before type, and ws after s.
			String url2="http://transit.map.yahoo.co.jp/search/result?" +
			"from="+fromStation+
			"&to="+toStation+
			"&via="+viaStation+
			"&flat=&flon=&tlat=&tlon=&fnum=&tnum="+
			"&ym="+ym+
			"&d="+d+
			"&hh="+hh+
			"&m1="+m1+
			"&m2="+m2+
			usdata[1]+
			"&type="+type+
			"&s="+表示順序.getSelectedItemPosition()+
			"&ws="+ws+
			"&fl=4&tl=6&out=json&ei=utf-8&ost=0&flatlon=&tlatlon=&out_y=&mtf=&no=" +
					toStation;
			
			// Both URLs and the three station labels go to Listclass as extras; the station ids
			// travel only inside the URLs.
			Intent in=new Intent(this,Listclass.class);  
			in.putExtra("url",url);
			in.putExtra("url2",url2);
	    	in.putExtra("出発text",fromText);
	    	in.putExtra("到着text",toText);
	    	in.putExtra("経由text",viaText);
	    	
			startActivity(in);
			
		}
	}
}
