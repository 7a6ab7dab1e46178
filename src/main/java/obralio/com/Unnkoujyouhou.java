package obralio.com;

import Adapter.TextItem;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

//URLから運行情報取得
public class Unnkoujyouhou extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
	Button bt1,bt2,bt3,bt4,bt5;
	ListView listview;
	String text=null;
	
	/**
	 * The two patterns are handed to AsyncTaskClass3 to pull the line status and the detail cells
	 * out of the page.
	 */
	String 正規表現[]={"<font class=\"(.*?)\" (.*?)</font>","<td width=\"440\"(.*?)</td>"};
	String 線路詳細[];
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sb5);
		
		bt1 = (Button) findViewById(R.id.Button01);
		bt1.setOnClickListener(this);
		bt2 = (Button) findViewById(R.id.Button02);
		bt2.setOnClickListener(this);
		bt3 = (Button) findViewById(R.id.Button03);
		bt3.setOnClickListener(this);
		bt4 = (Button) findViewById(R.id.Button04);
		bt4.setOnClickListener(this);
		bt5 = (Button) findViewById(R.id.Button05);
		bt5.setOnClickListener(this);
		
		listview=(ListView)findViewById(R.id.ListView01);
		listview.setOnItemClickListener(this);
		// Twenty slots, filled by AsyncTaskClass3 with the relative links of the detail pages.
		線路詳細=new String[20];
		}

	@Override
	public void onClick(View v) {
		String url=null;
		if(v==bt1){
			url="http://traininfo.jreast.co.jp/train_info/tohoku.aspx";//東北
			// The button caption is kept in text and passed to the background task with the URL.
			text=bt1.getText().toString();
		}else if(v==bt2){
			url="http://traininfo.jreast.co.jp/train_info/kanto.aspx";//関東
			text=bt2.getText().toString();
		}else if(v==bt3){
			url="http://traininfo.jreast.co.jp/train_info/shinetsu.aspx";//信越
			text=bt3.getText().toString();
		}else if(v==bt4){
			url="http://traininfo.jreast.co.jp/train_info/shinkansen.aspx";//新幹線
			text=bt4.getText().toString();
		}else if(v==bt5){
			url="http://traininfo.jreast.co.jp/train_info/chyokyori.aspx";//長距離
			text=bt5.getText().toString();
		}
		// url stays null if the click came from a view other than the five buttons.
		バックグラウンド処理(url);
	}
@Override
public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	//詳細内容の文字列取得
		String result=((TextItem) listview.getAdapter().getItem(0)).getText3();
	//詳細内容の文字列取得
		String result2=((TextItem) listview.getAdapter().getItem(position)).getText3();
	// A row whose detail text is the same object as the first row's does nothing.
	if(result2==result){return;}
	
	//結果ＵＲＬ生成中
	// The marked rows, counted from 0 in list order, match 線路詳細[0], [1], …, so the count of
	// marked rows above the tapped one is the index of its own link.
	int n=0;
	for(int i=1;i<position;i++){
		if(((TextItem) listview.getAdapter().getItem(i)).getText2().indexOf("（詳細内容）→クリック")!=-1){n++;}
	}
	for(int i=n;i<線路詳細.length;i++){
		// Opens the tapped row's link, but only when the clicked row carries the "（詳細内容）→クリック"
		// marker. The loop returns after one fetch.
		if(線路詳細[i]!=null&&((TextItem) listview.getAdapter().getItem(position)).getText2().indexOf("（詳細内容）→クリック")!=-1){
			String url="http://traininfo.jreast.co.jp/train_info/"+線路詳細[i];
			バックグラウンド処理(url);
			return;
		}
	}
}
public void バックグラウンド処理(String url){
	
	new AsyncTaskClass3(this,url,text,listview,線路詳細,正規表現).execute();
}

}
