/*
 * Collects a text and a repeat count, applies the checkbox options, and opens DisplayActivity with
 * the result. readInputs fills inputText and repeatCount and marks empty or unparsable fields with
 * errors. The repeat click handler then rejects bad input, builds processedText, and sends it as
 * "string_s" with the count as "ntime". After each launch it resets repeatCount to 0. The
 * flip-text link and the menu items hand off to AppActions helpers.
 */
package sylenix.textrepeaterapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;

import library.actions.AppActions;

public class MainActivity extends AppCompatActivity {
    private int repeatCount;
    private String inputText;
    private EditText countEdit, inputEdit;
    Button repeatButton;
    private CheckBox newlineBox, uppercaseBox, spaceBox,lowercaseBox;
    ImageButton clearButton;
    String processedText;
    TextView flipText;

    /**
     * inputText is always refreshed, but an empty field returns early and repeatCount keeps its
     * last value; because the caller resets it to 0 after each launch, a failed read leaves a
     * count of 0 or less, which the caller rejects.
     */
    private void readInputs() {
        inputText= inputEdit.getText().toString();
        String countText=countEdit.getText().toString();
        //if no input given in textbox
        if (inputText.isEmpty()){
            inputEdit.setError("Text Required");
            inputEdit.requestFocus();
            return;
        }
        if (countText.isEmpty()){
            countEdit.setError("Repetiton Required");
            countEdit.requestFocus();
            return;
        }

        // A count too long for an int is flagged, and repeatCount stays unchanged.
        try {
            // parseInt accepts signs, so "-3" and "0" parse here and are stopped by the caller;
            // "3000000000" exceeds int and goes to the catch.
            repeatCount=Integer.parseInt(countText);
        } catch (NumberFormatException e) {
            countEdit.setError("Repetition Too Large");
            countEdit.requestFocus();
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        repeatButton =  findViewById(R.id.repeatbtn);
        clearButton=findViewById(R.id.clear);
        inputEdit = findViewById(R.id.E1);
        countEdit = findViewById(R.id.E2);
        newlineBox =  findViewById(R.id.c1);
        uppercaseBox =  findViewById(R.id.c2);
        lowercaseBox = findViewById(R.id.c3);
        spaceBox =  findViewById(R.id.c4);
        flipText = findViewById(R.id.flip_text);
        // Initializes the Mobile Ads SDK with the app id when this screen is created.
        MobileAds.initialize(getApplicationContext(),"ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        // Redirect TO FlipText App
        flipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppActions.openPlayStorePage(MainActivity.this,"com.example.fliptext");
            }
        });

        repeatButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {
                // readInputs() reads the value from the edittexts
                readInputs();
                // Stops on a zero, negative or stale count, or on empty text; readInputs has
                // already put an error on the offending field.
                if (repeatCount<=0||inputText.equals("")) {
                    return ;
                }
                // Options apply in a fixed order: space, then upper case, then lower case, then
                // newline. If both case boxes are checked, lower case wins, and "Hi" with space,
                // upper case and newline becomes "HI \n".
                processedText=inputText;
                if(spaceBox.isChecked()){
                    processedText=processedText+" ";
                }
                if(uppercaseBox.isChecked()){
                    processedText=processedText.toUpperCase();
                }
                if(lowercaseBox.isChecked()){
                    processedText=processedText.toLowerCase();
                }
                if(newlineBox.isChecked()){
                    //append a newline
                    processedText=processedText+ "\n";
                }
                Intent intent = new Intent(MainActivity.this, DisplayActivity.class);
                intent.putExtra("string_s",processedText);
                intent.putExtra("ntime",repeatCount);
                // The reset keeps a later click with an empty or unparsable count from reusing
                // this value.
                repeatCount=0;
                startActivity(intent);

            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the text field is cleared; the count and checkboxes keep their state.
                inputEdit.setText("");
            }
        });
    }

    //Action Bar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    //Action Bar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items break and return false; unknown ids are passed to the superclass.
        switch (item.getItemId()) {
            case R.id.feedback:
                AppActions.sendEmail(this,"developer@example.com","Feedback/Help (Text Repeater App)");
                break;

            case R.id.follow_us:
                AppActions.openFacebookPage(this,"000000000000000","https://www.facebook.com/ExampleDeveloper/");
                break;

            case R.id.more_Apps:
                AppActions.openMoreApps(MainActivity.this,"ExampleDeveloper");
                break;

            case R.id.rate_App:
                AppActions.openPlayStorePage(this,"com.example.textrepeaterapp");
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return false;
    }
}
