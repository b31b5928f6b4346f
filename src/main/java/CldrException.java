/**
 * CldrException
 */
class CldrException extends Exception
{
    private String  mMsg;
    
    CldrException(String msg)
    {
        super(msg);
        mMsg = msg;
    }
    /**
     * Keeps only the cause's message; the cause itself is not passed to Exception.
     */
    CldrException(Throwable tw)
    {
        super(tw.getMessage());
        mMsg = tw.getMessage();
    }
    
}// end of class CldrException
