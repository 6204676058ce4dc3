package junit.decorator;

import junit.framework.Test;
import junit.framework.TestResult;
import junit.framework.Assert;

/**
 * Forwards everything to the wrapped test. run goes through basicRun, so a subclass can override
 * run and still call basicRun to run the wrapped test.
 */
public class TestDecorator extends Assert implements Test {

    protected Test test;

   public TestDecorator() {
   }

   public TestDecorator(Test test) {
       this.test = test;
   }

   /**
    * The basic run behaviour.
    */
   public void basicRun(TestResult result) {
       test.run(result);
   }
   /**
    * Counts the number of test cases executed by run(TestResult result).
    */
   public int countTestCases() {
        return test.countTestCases();
   }
   /**
    * Gets the test which is decorated
    */
   public Test getTest() {
       return test;
   }
   /**
    * Runs the decorated test and collects the
    * result in a TestResult.
    */
   public void run(TestResult result) {
       basicRun(result);
   }
   public String toString() {
        return test.toString();
   }
}
