/*
 * Runs a station timetable search screen. A station name typed in or picked from the 時刻表履歴 history
 * (request code 3) is URL-encoded into a station search query, which AsyncTaskClass2 runs against
 * the list view. Tapping a row either runs that row's URL into the same list, when the list is a
 * station selection step, or opens the URL in an external viewer and saves the typed name to the
 * timetable history.
 */
package obralio.com;

import Adapter.TextItem;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.io.IOException;
import java.net.URLEncoder;

public class Jikokuhyou extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,TextWatcher
{
ListView listview;
//入力文字
EditText 駅名;
Button 検索履歴,時刻表検索;

public void onCreate(Bundle savedInstanceState)
	{
	   super.onCreate(savedInstanceState);
	   this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	   setContentView(R.layout.jkokuhyou);
	    //入力文字
	   駅名=(EditText)findViewById(R.id.autoCompleteTextView1);
	   駅名.addTextChangedListener(this);
	   //入力履歴のボダン
	   検索履歴=(Button)findViewById(R.id.時刻表履歴);
	   検索履歴.setOnClickListener(this);
	   //時刻表検索のボタン
	   時刻表検索=(Button)findViewById(R.id.Button01);
	   時刻表検索.setOnClickListener(this);
	   
	   //list
	   listview=(ListView)findViewById(R.id.ListView01);
	   listview.setOnItemClickListener(this);
	}

public void onClick(View v)
  {
  if(v==検索履歴)
  { Intent 履歴=new Intent(this,Lireki.class);
    //入力履歴
    履歴.putExtra("履歴","時刻表");
    // Code 3 is the only request code that onActivityResult checks.
    startActivityForResult(履歴, 3);
   }
  else if(v==時刻表検索)
  {
   // An empty name does nothing here, since the text watcher disables this button then anyway.
   if(駅名.getText().length()==0)
     {
     	//何もしない
     }
    else
       {
       String 文字,URL,エンコード;
         文字=駅名.getText().toString();
         エンコード=URLEncoder.encode(文字);
         URL=
         "http://transit.map.yahoo.co.jp/station/search?q="+
          エンコード+"&x=0&y=0";
         
         //AsyncTaskインスタンス化
         AsyncTaskClass2 atcls=new AsyncTaskClass2(this,URL,listview);
		 atcls.execute();
         
   }
  }
 }
//onClick終了

//メインリストクリック
public void onItemClick(AdapterView<?> av, View v, int position, long id)
{
	// Rows with no URL are ignored.
	String url=((TextItem)listview.getAdapter().getItem(position)).getUrl();

	if(url==null){
		//do nothing
	}else{
		//駅の選択がある場合
		if(((TextItem)listview.getAdapter().getItem(0)).getText3().indexOf("駅の選択")!=-1){
		 AsyncTaskClass2 atcls=new AsyncTaskClass2(this,url,listview);
		 atcls.execute();
	 }else{
	 	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// The name is saved to the history after the viewer starts, and a failed save only prints
		// its stack trace.
		startActivity(intent);
 	  try {
  	   //入力履歴
  	   PathFile.getdata(駅名.getText().toString(),null,null,"入力履歴を保存する","時刻表履歴");
 	  } catch (IOException e) {
		e.printStackTrace();
 	  }

   }
}
}

//履歴画面から戻ってきた時の処理
protected void onActivityResult(int requestCode,int resultCode, Intent data)
    {
    if(requestCode==3)
        {
       	 if (resultCode == RESULT_OK)
            {
       	 	駅名.setText(data.getCharSequenceExtra("item"));
            }
       }
     }

public void afterTextChanged(Editable s) 
          {
          if(駅名.length()==0)
          {
          時刻表検索.setEnabled(false);
          }
          else
          {
          時刻表検索.setEnabled(true);
          }
       }
  
public void beforeTextChanged(CharSequence s,int start, int count, int after) 
         {}
       
public void onTextChanged(CharSequence s, int start, int before, int count)
	{}
}
