/*
 * Exercises a WebDAV server through Commons VFS against a fixed localhost collection: lists its
 * children, recreates a test folder, writes a three-line file, reads it back and renames it. After
 * each change it checks exists() and throws an Exception on a mismatch, so the run stops at the
 * first failed expectation. The steps depend on order: the old file is removed before writing, and
 * written before being moved.
 */
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;

import org.apache.commons.vfs2.AllFileSelector;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.VFS;

public class TestDAV {
	
    public static void main(String[] args) throws Exception
    {
	FileObject obj = VFS.getManager().resolveFile( "webdav://localhost/eedb/" );
	
	System.out.println("root = "+obj+" exists "+obj.exists());
	
	FileObject[] children = obj.getChildren();
	for (FileObject f : children)
	    System.out.println( f.getName().getBaseName()+" = "+f.getType() );

	
	FileObject testFolder = obj.resolveFile("TESTWWWW");
	if (testFolder.exists())
	{
	    // AllFileSelector removes the folder together with everything beneath it, unlike the plain
	    // delete used for the single file below.
	    testFolder.delete(new AllFileSelector());
	    if (testFolder.exists())
		throw new Exception("Test file should now not exist");
	}
	testFolder.createFolder();
	if (!testFolder.exists())
	    throw new Exception("Test folder should now exist");

	// The rest of the tests below create/delete/update a file name.  We must first make sure that such a file does not
	// already exist, and delete it in preparation.
	FileObject testFile = obj.resolveFile("testfile.txt");
	if (testFile.exists())
	{
	    testFile.delete();
	    if (testFile.exists())
		throw new Exception("Test file should now not exist");
	}

	OutputStream out = testFile.getContent().getOutputStream();
	PrintWriter pw = new PrintWriter( out, true );
	pw.println("Line1");
	pw.println("Line2");
	pw.println("Line3");
	// Closing the writer also closes the VFS output stream; this happens before the existence and
	// size checks that follow.
	pw.close();

	System.out.println("Test file exists: "+testFile.exists());
	if (!testFile.exists())
	    throw new Exception("Test file should now exist");
	System.out.println("Test file: "+testFile.getContent().getSize());
	
	InputStream in = testFile.getContent().getInputStream();
	// InputStreamReader uses the platform default charset, as the PrintWriter above did, so the
	// three lines read back as written.
	BufferedReader br = new BufferedReader( new InputStreamReader(in) );
	String line;
	while ((line = br.readLine()) != null)
	    System.out.println( line );
	br.close();

	FileObject newname = obj.resolveFile("newtestfile.txt");
	// After the move, the old handle must report absent and the new one present.
	testFile.moveTo( newname );
	if (testFile.exists())
	    throw new Exception("Test file should now not exist");
	if (!newname.exists())
	    throw new Exception("Newname should now exist");
    }    
}



//kate: space-indent on; indent-width 4; mixedindent off; indent-mode java;
