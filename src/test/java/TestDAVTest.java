/*
 * Checks that TestDAV.main works against a WebDAV folder on localhost, both from an emptied folder
 * and from one seeded with leftover files. Each test captures standard output during the run, then
 * checks the printed text and the files left on the server.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.Charset;

import org.apache.commons.vfs2.AllFileSelector;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.VFS;
import org.junit.Test;

public class TestDAVTest {

    FileObject file(String name) throws Exception
    {
	return VFS.getManager().resolveFile( "webdav://localhost/eedb/"+name );
    }

    String runAndCheck() throws Exception
    {
	ByteArrayOutputStream printed = new ByteArrayOutputStream();
	PrintStream old = System.out;
	// Autoflush sends printed text straight into the buffer, and the finally block restores
	// System.out even if main throws.
	System.setOut( new PrintStream( printed, true ) );
	try {
	    TestDAV.main( new String[0] );
	} finally {
	    System.setOut( old );
	}
	String out = printed.toString();
	assertTrue( out, out.contains("root = webdav://localhost/eedb exists true") );
	assertTrue( out, out.contains("Test file: 18") );
	assertTrue( out, out.contains("Line1\nLine2\nLine3\n") );
	// Whatever existed before, TESTWWWW must end up empty, testfile.txt must be gone, and
	// newtestfile.txt must hold exactly the three lines.
	assertEquals( 0, file("TESTWWWW").getChildren().length );
	assertFalse( file("testfile.txt").exists() );
	assertEquals( "Line1\nLine2\nLine3\n", file("newtestfile.txt").getContent().getString( Charset.defaultCharset() ) );
	return out;
    }

    @Test
    public void runsOnCleanFolder() throws Exception
    {
	// AllFileSelector deletes the folder together with all its descendants.
	file("TESTWWWW").delete( new AllFileSelector() );
	file("testfile.txt").delete();
	file("newtestfile.txt").delete();
	runAndCheck();
    }

    @Test
    public void runsOverOldState() throws Exception
    {
	file("TESTWWWW/sub").createFolder();
	// Closing an unwritten output stream leaves a zero-length file.
	file("TESTWWWW/old.txt").getContent().getOutputStream().close();
	file("testfile.txt").getContent().getOutputStream().close();
	try (PrintStream ps = new PrintStream( file("newtestfile.txt").getContent().getOutputStream() )) {
	    ps.print( "old" );
	}
	String out = runAndCheck();
	// Splitting on the phrase and subtracting one counts its occurrences: one match gives two
	// pieces, so the folder is listed exactly once.
	assertEquals( out, 1, out.split("TESTWWWW = folder", -1).length - 1 );
	assertFalse( out, out.contains("eedb = ") );
    }
}
