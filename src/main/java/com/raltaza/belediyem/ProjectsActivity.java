/*
 * Menu of three buttons. Each button stores a different file name in the static
 * ProjectActivityDynamicDB.jsonGenius field and then starts that activity, which reads the field.
 * The assignment must come before startActivity, because the activity reads whatever value the
 * field holds.
 */
package com.raltaza.belediyem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class ProjectsActivity extends Activity {

    Button p1, p2, p3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.projects);

        p1 = (Button) findViewById(R.id.proje1);
        p2 = (Button) findViewById(R.id.proje2);
        p3 = (Button) findViewById(R.id.proje3);

        p1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button differs only in the file name it stores; starting
                // ProjectActivityDynamicDB without any press leaves the field at its previous
                // value.
                ProjectActivityDynamicDB.jsonGenius = "projectjson.txt";
                Intent intent = new Intent(ProjectsActivity.this, ProjectActivityDynamicDB.class);
                startActivity(intent);
            }
        });
        p2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectActivityDynamicDB.jsonGenius = "ciglisportesisleri.txt";
                Intent intent = new Intent(ProjectsActivity.this, ProjectActivityDynamicDB.class);
                startActivity(intent);
            }
        });
        p3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectActivityDynamicDB.jsonGenius = "cigliucfidan.txt";
                Intent intent = new Intent(ProjectsActivity.this, ProjectActivityDynamicDB.class);
                startActivity(intent);
            }
        });
	}

}
